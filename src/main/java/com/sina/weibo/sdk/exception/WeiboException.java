/*
 * An unchecked exception that carries either a message or a cause.
 */
package com.sina.weibo.sdk.exception;

/**
 * 微博请求的错误。
 */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(Throwable cause) {
        super(cause);
    }
}
