/*
 * Text helpers that check a whole string against a fixed pattern and shorten large counts by tier.
 */
package com.lorverio.thirdlibrary.support.util;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.strings.codec.runtime.core.StringDecryptor;

/**
 * @description 处理文本格式
 */

public class TextUtil {

    /**
     * Null or empty input is rejected before matching. matches() requires the whole string to fit
     * the pattern, and the pattern is compiled again on every call.
     */
    public static boolean isValidFormat(String searchText) {
        if (searchText == null || searchText.equals("")) {
            return false;
        }
        String regStr = StringDecryptor.decrypt("");
        Pattern p = Pattern.compile(regStr);
        Matcher m = p.matcher(searchText);
        return m.matches();
    }

    /**
     * 格式化数值
     * 1000以上的数据进行缩短，超过9999999时返回空字符串
     *
     * @param count 被格式化的数字
     * @return 格式化后的结果
     */
    public static String abbreviateCount(int count) {
        // Counts up to 999, negatives included, come back unchanged. Above 9999999 the result is
        // "". For example, 15000 falls in the third tier, so 15000 / 10000 = 1 and 15000 % 10000 /
        // 1000 = 5 give 1 with a 5 after a fixed separator.
        String result;
        if (count <= 999) {
            result = String.valueOf(count);
        } else if (count <= 9999) {
            // The hundreds digit is truncated, not rounded. So 1999 gives 1 and 9, while 1050
            // gives remain 0 and only the first branch text.
            int remain = count % 1000 / 100;
            result = count / 1000 + (remain == 0 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("") + remain + StringDecryptor.decrypt(""));
        } else if (count <= 99999) {
            int remain = count % 10000 / 1000;
            result = count / 10000 + (remain == 0 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("") + remain + StringDecryptor.decrypt(""));
        } else if (count <= 9999999) {
            // Keeps whole ten-thousands only, so 123456 becomes 12 plus a fixed suffix.
            result = count / 10000 + StringDecryptor.decrypt("");
        } else {
            result = "";
        }

        return result;
    }

    public static void setInputLimit(final EditText editText, int maxLength) {
    }

}
