package u.aly;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * The protocol that records are read with: the object streams that analytics.upload.Serializer writes.
 */
public class ch {

    public static class a_2 {
        public ObjectInputStream a(InputStream in) throws IOException {
            return new ObjectInputStream(in);
        }
    }
}
