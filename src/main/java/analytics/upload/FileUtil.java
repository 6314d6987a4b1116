/*
 * Byte and file helpers shared by the cache classes: reading a whole stream, writing a whole file,
 * closing without throwing, and a hex digest of text.
 */
package analytics.upload;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import com.umeng.analytics.e;

public class FileUtil {

    /**
     * The MD5 of the text as lower-case hex, or null for null.
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        // The text is encoded as UTF-8 before the digest, so the result does not depend on the
        // platform's default charset.
        return e.a(e.b(text.getBytes(StandardCharsets.UTF_8))).toLowerCase(Locale.US);
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1. The stream is left open, and the caller
        // closes it.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void writeFile(File file, String content) throws IOException {
        writeFile(file, content.getBytes("UTF-8"));
    }

    public static void writeFile(File file, byte[] data) throws IOException {
        // A FileOutputStream opened this way truncates, so the file ends up holding exactly the
        // given bytes.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            closeQuietly(out);
        }
    }
}
