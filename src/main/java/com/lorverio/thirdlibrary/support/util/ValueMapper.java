/*
 * Translates a few fixed input strings into fixed output strings through chains of equals checks.
 */
package com.lorverio.thirdlibrary.support.util;

/**
 * 提供数值映射工具。此工具可以用于数值间的转换。
 */
public class ValueMapper {

    /**
     * 将数值字符串映射为另一种字符串形式。无匹配时返回空字符串。
     *
     * @param value 待转换的字符串。
     *
     * @return 转换后的字符串。
     */
    public static String mapValue(final String value) {
        String result = "";

        // Because equals is called on the constant, a null value simply matches nothing. The first
        // matching branch wins.
        if (com.b.a.a.a.b.a("").equals(value)) {
            result = com.b.a.a.a.b.a("");
        } else if (com.b.a.a.a.b.a("").equals(value)) {
            result = com.b.a.a.a.b.a("");
        }

        return result;
    }

    /**
     * 将数值字符串映射为另一种字符串形式。无匹配时返回默认值。
     *
     * @param value 待转换的字符串。
     *
     * @return 转换后的字符串。
     */
    public static String mapValueWithDefault(final String value) {
        // The result starts from a fallback string, which is returned when no branch matches.
        String result = com.b.a.a.a.b.a("");

        if (com.b.a.a.a.b.a("").equals(value)) {
            result = com.b.a.a.a.b.a("");
        } else if (com.b.a.a.a.b.a("").equals(value)) {
            result = com.b.a.a.a.b.a("");
        } else if (com.b.a.a.a.b.a("").equals(value)) {
            result = com.b.a.a.a.b.a("");
        }

        return result;
    }
}
