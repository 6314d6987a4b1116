/*
 * Checks a string against two fixed regular expressions with String.matches, which requires the
 * whole string to match.
 */
package com.lorverio.thirdlibrary.support.util;

/**
 * 正则表达式验证器。
 */
public class RegexValidator {

    public static boolean matchesFirstPattern(String UserNo) {
        return UserNo.matches(com.b.a.a.a.b.a(""));
    }

    public static boolean matchesSecondPattern(String UserNo) {
        return UserNo.matches(com.b.a.a.a.b.a(""));
    }
}
