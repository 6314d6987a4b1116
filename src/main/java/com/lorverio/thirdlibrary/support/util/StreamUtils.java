/*
 * Reads an input stream to its end into memory and decodes the bytes as one string.
 */
package com.lorverio.thirdlibrary.support.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流的读取
 */
public class StreamUtils {

    /**
     * 读出整个流并按给定编码转成字符串, 读完后关闭流
     */
    public static String readStream(InputStream in, String charsetName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int count;
            // Copies up to 4096 bytes per read until read returns -1, so an empty stream yields an
            // empty string.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // The stream is closed even when a read throws.
            in.close();
        }
        // An unknown charset name throws here, after the stream is already closed.
        return out.toString(charsetName);
    }
}
