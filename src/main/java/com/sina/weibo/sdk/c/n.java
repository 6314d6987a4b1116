/*
 * Each call returns a new random UUID string of 36 characters with hyphens.
 */
package com.sina.weibo.sdk.c;

import java.util.UUID;

/**
 * 生成消息对象的唯一标识。
 */
public class n {
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
