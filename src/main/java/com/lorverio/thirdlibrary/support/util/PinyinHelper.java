/*
 * Maps Chinese characters to entries of two fixed string tables. Each character is re-encoded, and
 * a numeric code is computed from the first two resulting chars. getFirstPinyin and
 * getFirstAltPinyin share the same code calculation and ranges and differ only in which table they
 * read. toPinyin applies getFirstPinyin to each character and joins the results. Callers reach the
 * helper through the singleton that getInstance creates on first use.
 */
package com.lorverio.thirdlibrary.support.util;

import java.io.UnsupportedEncodingException;

/**
 * 提供汉字的拼音相关工具。
 */
public class PinyinHelper {
    /**
     * The 24 ascending boundaries define 23 half-open ranges, each from PINYIN_BOUNDARIES[i] up to
     * but not including PINYIN_BOUNDARIES[i+1]. Range i selects entry i of each table, so both
     * tables must keep 23 entries.
     */
    private static final int[] PINYIN_BOUNDARIES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    private static final String[] PINYIN_TABLE =
            {com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a("")};

    private static final String[] ALT_PINYIN_TABLE =
            {com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a("")};

    private static PinyinHelper instance;

    public static PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    private PinyinHelper() {
    }

    /**
     * 将汉字字符串逐字转换后拼接。
     *
     * @param str 汉字字符串。
     *
     * @return 拼接后的字符串。
     */
    public String toPinyin(final String str) {
        if (str == null || str.trim().length() == 0) {
            return "";
        }

        String pinyin = "";
        // The loop works per UTF-16 unit via substring(i, i+1). Whitespace characters map to "" in
        // getFirstPinyin and so disappear from the result.
        for (int i = 0; i < str.length(); i++) {
            final String charStr = str.substring(i, i + 1);
            pinyin += this.getFirstPinyin(charStr);
        }
        return pinyin;
    }

    /**
     * 取汉字字符串的第一个字符在拼音表中对应的值。
     *
     * @param str 汉字字符串。
     *
     * @return 对应的值。
     */
    public String getFirstPinyin(final String str) {
        if (str == null || str.trim().length() == 0) {
            return "";
        }
        // The string's bytes are re-decoded under a second charset. If either charset name is
        // unsupported, convertCharset returns the input unchanged.
        String pinyin = convertCharset(str, com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""));
        if (pinyin.length() > 1) {
            // Each char is offset by 160 and combined as first*100 + second. For example, chars
            // 176 and 161 give 16*100 + 1 = 1601, the start of range 0.
            final int c1 = (pinyin.charAt(0) - 160) * 100;
            final int c2 = pinyin.charAt(1) - 160;
            final int c = c1 + c2;
            // Every code from 1601 to 5589 falls in exactly one range, so inside this branch the
            // loop always returns. Other codes take the else branch.
            if (c > 1600 && c < 5590) {
                for (int i = 0; i < 23; i++) {
                    if (c >= PINYIN_BOUNDARIES[i] && c < PINYIN_BOUNDARIES[i + 1]) {
                        pinyin = PINYIN_TABLE[i];
                        return pinyin;
                    }
                }
            } else {
                // For codes outside the table, the string is converted back the other way and only
                // its first character is kept.
                pinyin = convertCharset(pinyin, com.b.a.a.a.b.a(""), com.b.a.a.a.b.a("")).substring(0, 1);
            }
        }

        return pinyin;
    }

    /**
     * 取汉字字符串的第一个字符在另一张拼音表中对应的值。
     *
     * @param str 汉字字符串。
     *
     * @return 对应的值。
     */
    public String getFirstAltPinyin(final String str) {
        if (str == null || str.trim().length() == 0) {
            return "";
        }
        String pinyin = convertCharset(str, com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""));
        if (pinyin.length() > 1) {
            final int c1 = (pinyin.charAt(0) - 160) * 100;
            final int c2 = pinyin.charAt(1) - 160;
            final int c = c1 + c2;
            if (c > 1600 && c < 5590) {
                for (int i = 0; i < 23; i++) {
                    if (c >= PINYIN_BOUNDARIES[i] && c < PINYIN_BOUNDARIES[i + 1]) {
                        // The calculation is the same as in getFirstPinyin; only the table read
                        // here differs.
                        pinyin = ALT_PINYIN_TABLE[i];
                        return pinyin;
                    }
                }
            } else {
                pinyin = convertCharset(pinyin, com.b.a.a.a.b.a(""), com.b.a.a.a.b.a("")).substring(0, 1);
            }
        }
        return pinyin;
    }

    /**
     * On an unsupported charset name, this prints the exception message and returns str unchanged
     * instead of throwing.
     */
    private String convertCharset(final String str, final String src, final String dest) {
        String result = str;
        try {
            result = new String(result.getBytes(src), dest);
        } catch (final UnsupportedEncodingException e) {
            System.out.println(com.b.a.a.a.b.a("") + e.getMessage());
        }
        return result;
    }
}
