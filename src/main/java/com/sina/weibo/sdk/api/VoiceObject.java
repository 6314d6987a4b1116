package com.sina.weibo.sdk.api;

/**
 * 微博消息里的声音。
 */
public class VoiceObject extends BaseMediaObject {
}
