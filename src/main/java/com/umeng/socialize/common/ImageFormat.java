/*
 * Identifies an image by its leading magic bytes and returns a name from FORMATS, or null.
 */
package com.umeng.socialize.common;

/**
 * 按文件头识别图片格式。
 */
public class ImageFormat {
    public static final String[] FORMATS = {"jpeg", "png", "gif", "bmp"};

    /** 格式名, 不认识时为 null */
    public static String detect(byte[] data) {
        if (startsWith(data, 0xFF, 0xD8, 0xFF)) {
            return FORMATS[0];
        }
        if (startsWith(data, 0x89, 'P', 'N', 'G')) {
            return FORMATS[1];
        }
        if (startsWith(data, 'G', 'I', 'F', '8')) {
            return FORMATS[2];
        }
        if (startsWith(data, 'B', 'M')) {
            return FORMATS[3];
        }
        return null;
    }

    private static boolean startsWith(byte[] data, int... head) {
        // Null data or data shorter than the header simply fails to match instead of reading past
        // the end.
        if (data == null || data.length < head.length) {
            return false;
        }
        for (int i = 0; i < head.length; i++) {
            // Java bytes are signed, so masking turns a byte of -1 into 255 and lets it match a
            // header value such as 0xFF.
            if ((data[i] & 0xFF) != head[i]) {
                return false;
            }
        }
        return true;
    }
}
