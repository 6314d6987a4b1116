/*
 * Provides small text helpers: concatenation into one shared builder, two-size spannable text, and
 * splitting on spaces.
 */
package com.lorverio.thirdlibrary.support.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

public class SpanTextUtil {

    /**
     * This static buffer is reused by every concatObjects call.
     */
    static StringBuilder sharedBuilder;

    /**
     * 合并给定对象为字符串
     * @param objs object
     * @return 字符串
     */
    public static StringBuilder concatObjects(Object... objs) {
        if (sharedBuilder == null) {
            sharedBuilder = new StringBuilder();
        }
        // The builder is cleared before appending, so each call returns the same builder holding
        // only this call's objects. A result returned earlier is overwritten, so callers should
        // use toString before the next call. Null elements append as "null".
        resetSharedBuilder();
        for (Object obj : objs) {
            sharedBuilder.append(obj);
        }
        return sharedBuilder;
    }

    private static void resetSharedBuilder() {
        if (sharedBuilder != null) {
            sharedBuilder.delete(0, sharedBuilder.length());
        }
    }

    /**
     * <p>提取指定文字并进行它们大小的设置。</p>
     *
     * @param context       上下文。
     * @param text          完整的文字。
     * @param firstFontSize 第一个字符的字体大小。
     * @param restFontSize  后续字符的字体大小。
     *
     * @return 包含了样式信息的SpannableString类型的字符串。
     */
    public static SpannableString buildSizedText(final Context context, final String text, final int firstFontSize,
                                                  final int restFontSize) {
        // A prefix string is placed before text. The first char of the combined string gets
        // firstFontSize and every later char gets restFontSize, each converted by ViewUtils.dp2px
        // because AbsoluteSizeSpan(int) takes pixels.
        SpannableString spanText = new SpannableString(com.b.a.a.a.b.a("") + text);

        spanText.setSpan(new AbsoluteSizeSpan(ViewUtils.dp2px(context, firstFontSize)),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);                  // 表示第一个字。
        spanText.setSpan(new AbsoluteSizeSpan(ViewUtils.dp2px(context, restFontSize)),
                1, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 表示包含后面所有的字。

        return spanText;
    }

    /**
     * <p>提取指定文字并进行它们大小的设置。</p>
     *
     * @param context       上下文。
     * @param text          完整的文字。
     *
     * @return 包含了样式信息的SpannableString类型的字符串。
     */
    public static SpannableString buildDefaultSizedText(final Context context, final String text) {
        return buildSizedText(context, text, 14, 22);
    }

    /**
     * <p>将指定的文字用空格拆开，并替换第一段中的指定字符。</p>
     *
     * @param text 完整的文字。
     *
     * @return 拆分后的字符串数组。
     */
    public static String[] splitAndReplaceFirst(final String text) {
        // split returns at least one element, so result[0] always exists; for example, "" gives
        // [""] and "a b" gives ["a", "b"].
        String[] result = text.split(" ");
        result[0] = result[0].replace(com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""));

        return result;
    }

    /**
     * <p>转换文字格式后按空格拆分。</p>
     *
     * @param text 完整的文字。
     *
     * @return 拆分后的字符串数组
     */
    public static String[] splitBySpace(final String text) {
        // The text is reformatted by DateUtils.convertDateFormat first and then split on single
        // spaces.
        String newTime = DateUtils.convertDateFormat(text, com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""));
        String[] result = newTime.split(" ");

        return result;
    }
}
