package com.sina.weibo.sdk.api;

/**
 * 微博消息里的网页。
 */
public class WebpageObject extends BaseMediaObject {
}
