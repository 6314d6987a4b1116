/*
 * Checks the least-recently-used disk cache: with a 12-byte limit, writing three 5-byte values
 * drops the least recently used key and reports it to the writer, and a reopened cache finds the
 * surviving entries on disk. The helpers write and read one value at index 0 through an Editor and
 * a Snapshot.
 */
package com.amap.api.services.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DiskCacheTest {
    // past its size the cache drops the least recently used keys and tells the writer; reopening finds the rest
    @Test
    public void leastRecentlyUsedKeysExpireAndTheWriterIsTold() throws Exception {
        File dir = Files.createTempDirectory("diskcache").toFile();
        final List<String> dropped = new ArrayList<String>();
        // The last argument is the size limit: two 5-byte values (10) fit, a third (15) does not.
        DiskCache cache = DiskCache.open(dir, 1, 1, 12);
        cache.setWriter(dropped::add);
        put(cache, "a", "aaaaa");
        put(cache, "b", "bbbbb");
        Thread.sleep(20);
        // After the sleep, reading a makes it more recently used than b, so b is dropped when c
        // pushes the total to 15.
        cache.getSnapshot("a").close();
        put(cache, "c", "ccccc");

        // Only b was dropped, since a and c together make 10, within the limit.
        assertEquals(List.of("b"), dropped);
        assertNull(cache.getSnapshot("b"));
        assertEquals("aaaaa", get(cache, "a"));
        cache.close();

        // Opening the same directory again finds what the first cache left: a and c, but not b.
        DiskCache reopened = DiskCache.open(dir, 1, 1, 12);
        assertTrue(reopened.contains("a"));
        assertTrue(reopened.contains("c"));
        assertFalse(reopened.contains("b"));
        reopened.remove("a");
        // remove takes effect at once, so a snapshot of a is null afterwards.
        assertNull(reopened.getSnapshot("a"));
        assertEquals("ccccc", get(reopened, "c"));
    }

    private static void put(DiskCache cache, String key, String value) throws IOException {
        DiskCache.Editor editor = cache.edit(key);
        // The stream is closed before commit, so all bytes are written by the time the edit is
        // published.
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(value.getBytes("UTF-8"));
        }
        editor.commit();
    }

    private static String get(DiskCache cache, String key) throws IOException {
        DiskCache.Snapshot snapshot = cache.getSnapshot(key);
        try (InputStream in = snapshot.getStream(0)) {
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            // Closed in finally so the snapshot is released even when reading fails.
            snapshot.close();
        }
    }
}
