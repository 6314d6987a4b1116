package com.lorverio.thirdlibrary.support.util;

import android.text.TextUtils;

import com.strings.protect.runtime.decode.StringDecryptor;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.regex.Pattern;

public class Checks {
    public static final String LOG_TAG = StringDecryptor.decrypt("");

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isValid(String email) {
        return !TextUtils.isEmpty(email) && Pattern.matches(StringDecryptor.decrypt(""), email);
    }

    public static boolean validateWithLog(String email) {
        if (!TextUtils.isEmpty(email)) {
            if (Pattern.matches(StringDecryptor.decrypt(""), email)) {
                return true;
            }
            Logger.d(LOG_TAG, email + StringDecryptor.decrypt(""));
        }
        return false;
    }

    /**
     * Checks whether the given index lies outside the given list.
     *
     * @param list The list to check against; null or empty lists count as out of bounds.
     * @param <T>  The type of the items in the list.
     * @return true if the index is outside the boundaries of the given list
     */
    public static <T> boolean isIndexOutOfBounds(List<T> list, int index) {
        return isEmpty(list) || index > list.size() - 1 || index < 0;
    }

    /**
     * Checks whether the given index lies outside the given array.
     *
     * @param list The array to check against; null or empty arrays count as out of bounds.
     * @param <T>  The type of the items in the array.
     * @return true if the index is outside the boundaries of the given array
     */
    public static <T> boolean isIndexOutOfBounds(T[] list, int index) {
        return list == null
            || list.length == 0
            || (index > list.length - 1)
            || index < 0;
    }

    /**
     * @see #isIndexOutOfBounds(List, int)
     */
    public static <T> T getItemOrNull(List<T> list, int index) {
        return isIndexOutOfBounds(list, index) ? null : list.get(index);
    }

    /**
     * @see #isIndexOutOfBounds(Object[], int)
     */
    public static <T> T getItemOrNull(T[] list, int index) {
        return isIndexOutOfBounds(list, index) ? null : list[index];
    }

    /**
     * @param list to check
     * @return true if the list is null or empty
     */
    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }
}
