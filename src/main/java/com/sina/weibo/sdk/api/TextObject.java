package com.sina.weibo.sdk.api;

/**
 * 微博消息的文字部分。
 */
public class TextObject {
    /** 文字 */
    public String n;
}
