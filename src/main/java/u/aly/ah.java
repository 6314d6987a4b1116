/*
 * Deflates a byte array in one pass with a default Deflater and returns the zlib-wrapped
 * compressed bytes.
 */
package u.aly;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * Compresses an envelope's payload.
 */
public class ah {

    public static byte[] a(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        // Frees the Deflater's native memory once all output has been drained.
        deflater.end();
        return out.toByteArray();
    }
}
