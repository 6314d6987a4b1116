/*
 * Decodes the stream with the given charset through a buffered reader, so callers loop on readLine
 * and stop on EOFException instead of a null line. Closing this reader also closes the wrapped
 * stream.
 */
package com.amap.api.services.cache;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Reads a stream line by line; past the last line it throws EOFException.
 */
public class LineReader implements Closeable {
    private final BufferedReader reader;

    public LineReader(InputStream stream, Charset charset) {
        reader = new BufferedReader(new InputStreamReader(stream, charset));
    }

    public String readLine() throws IOException {
        String line = reader.readLine();
        if (line == null) {
            throw new EOFException();
        }
        return line;
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
