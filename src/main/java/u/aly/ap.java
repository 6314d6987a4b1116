/*
 * Fills an existing object from serialized bytes: the protocol wraps the bytes in an object
 * stream, one object is read from it, and every non-static field along the target's class chain is
 * copied over from that object.
 */
package u.aly;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reads bytes that analytics.upload.Serializer wrote into a record of the same class.
 */
public class ap {
    private final ch.a_2 protocol;

    public ap() {
        this(new ch.a_2());
    }

    public ap(ch.a_2 protocol) {
        this.protocol = protocol;
    }

    public void a(Object target, byte[] data) throws Exception {
        Object read;
        ObjectInputStream in = protocol.a(new ByteArrayInputStream(data));
        try {
            read = in.readObject();
        } finally {
            in.close();
        }
        // The classes must match exactly, not by instanceof, so each field copied below exists on
        // both objects; null or any other class fails.
        if (read == null || read.getClass() != target.getClass()) {
            throw new IOException("not a " + target.getClass().getName());
        }
        for (Class<?> type = target.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(target, field.get(read));
                }
            }
        }
    }
}
