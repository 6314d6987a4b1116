/*
 * Reads everything a URL serves into memory with java.net.URL and gives null, after logging, on
 * any failure.
 */
package com.umeng.socialize.net.utils;

import com.umeng.socialize.utils.SocializeLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 读取地址(http、file 等)的全部数据, 失败时为 null。
 */
public class UrlLoader {
    public static byte[] loadBytes(String url) {
        try {
            // A plain path with no scheme throws MalformedURLException here and so also ends in
            // null.
            InputStream input = new URL(url).openStream();
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // read returns -1 at end of stream and may fill less than the whole buffer, so
                // only read bytes are copied.
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                return output.toByteArray();
            } finally {
                // Closes the stream even when reading throws; an exception from close also falls
                // to the catch below.
                input.close();
            }
        } catch (Exception e) {
            SocializeLog.warn(SocializeLog.TAG, "can't load " + url, e);
            return null;
        }
    }
}
