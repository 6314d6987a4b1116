/*
 * Every public operation but setWriter and getDirectory is synchronized on the cache, and entries
 * plus size track the keys and their byte total in memory, so file changes made behind the cache
 * go unseen until the directory is reopened. Writes go through an Editor into .tmp files that
 * completeEdit renames into place before trimToSize runs; reads open all value files of a key at
 * once through getSnapshot. A closed cache rejects reads, edits, removes and flushes with
 * IllegalStateException.
 */
package com.amap.api.services.cache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A cache of byte values on disk, kept under a size: each key has valueCount files named key.index in the
 * directory; when the files pass maxSize the least recently used keys are dropped, and the writer is told of
 * each. Reopening the directory finds the keys again, the least recently used first.
 */
public final class DiskCache implements Closeable {
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Access order (third argument true): each get or put moves a key to the end, so iteration
     * starts at the least recently used key, which trimToSize relies on.
     */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<String, Long>(0, 0.75f, true);
    /**
     * Sum of the lengths stored in entries; compared with maxSize in trimToSize.
     */
    private long size;
    /**
     * Null means dropped keys are deleted without notice.
     */
    private CacheWriter writer;
    private boolean closed;

    private DiskCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskCache cache = new DiskCache(directory, valueCount, maxSize);
        File[] files = directory.listFiles();
        // Inserting oldest-modified first makes the oldest key the first to drop; getSnapshot
        // refreshes file 0's time so this order survives a reopen.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // Only a name ending in .0 counts as a key, e.g. "tile.0" gives key "tile"; a leftover
            // "tile.0.tmp" ends in "tmp" and is skipped.
            if (dot > 0 && name.substring(dot + 1).equals("0")) {
                String key = name.substring(0, dot);
                long length = cache.lengthOf(key);
                // Keys missing any of their valueCount files stay out of the index, though their
                // files remain on disk.
                if (length >= 0) {
                    cache.entries.put(key, length);
                    cache.size += length;
                }
            }
        }
        return cache;
    }

    public void setWriter(CacheWriter writer) {
        this.writer = writer;
    }

    public File getDirectory() {
        return directory;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized boolean contains(String key) {
        return entries.containsKey(key);
    }

    public synchronized Snapshot getSnapshot(String key) throws IOException {
        checkNotClosed();
        // entries.get also marks the key as recently used; contains does not.
        if (entries.get(key) == null) {
            return null;
        }
        InputStream[] streams = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                streams[i] = new FileInputStream(valueFile(key, i));
            }
        } catch (FileNotFoundException e) {
            // Closing every slot works because closeQuietly skips the nulls of files not yet
            // opened.
            for (InputStream stream : streams) {
                closeQuietly(stream);
            }
            return null;
        }
        valueFile(key, 0).setLastModified(System.currentTimeMillis());
        return new Snapshot(streams);
    }

    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        return new Editor(key);
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        Long length = entries.remove(key);
        if (length == null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = valueFile(key, i);
            // Files already gone are skipped; only an existing file that will not delete throws.
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot delete " + file);
            }
        }
        size -= length;
        return true;
    }

    public synchronized void clear() throws IOException {
        // Copying the keys first lets remove change entries during the loop.
        for (String key : new ArrayList<String>(entries.keySet())) {
            remove(key);
        }
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        // Only trims; values are already on disk once committed.
        trimToSize();
    }

    @Override
    public synchronized void close() throws IOException {
        // Only marks the cache closed; open Snapshot streams stay with their callers.
        closed = true;
    }

    private void trimToSize() throws IOException {
        Iterator<Map.Entry<String, Long>> eldest = entries.entrySet().iterator();
        List<String> dropped = new ArrayList<String>();
        // E.g. maxSize 100, size 130, eldest entries of 20 and 25 bytes: both go and size ends at
        // 85.
        while (size > maxSize && eldest.hasNext()) {
            Map.Entry<String, Long> entry = eldest.next();
            dropped.add(entry.getKey());
            size -= entry.getValue();
            eldest.remove();
        }
        // Files are deleted and the writer told only after the map is updated, one key at a time
        // in drop order.
        for (String key : dropped) {
            for (int i = 0; i < valueCount; i++) {
                valueFile(key, i).delete();
            }
            if (writer != null) {
                writer.write(key);
            }
        }
    }

    private synchronized void completeEdit(String key, File[] written) throws IOException {
        checkNotClosed();
        // The old length comes off first, so rewriting a 40-byte key with 60 bytes changes size by
        // +20.
        Long old = entries.remove(key);
        if (old != null) {
            size -= old;
        }
        long length = 0;
        for (int i = 0; i < valueCount; i++) {
            File target = valueFile(key, i);
            // Indexes not written in this edit keep their existing file, and its length still
            // counts.
            if (written[i] != null) {
                // The old target goes first because File.renameTo may fail when the destination
                // exists.
                target.delete();
                if (!written[i].renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
            }
            length += target.length();
        }
        // put moves the key to the recent end, so the trim below drops it only after every other
        // key.
        entries.put(key, length);
        size += length;
        trimToSize();
    }

    // the total length of a key's files, or -1 when one is missing
    private long lengthOf(String key) {
        long length = 0;
        for (int i = 0; i < valueCount; i++) {
            File file = valueFile(key, i);
            if (!file.exists()) {
                return -1;
            }
            length += file.length();
        }
        return length;
    }

    private File valueFile(String key, int index) {
        // Index i of key k lives in k.i, e.g. index 1 of "tile" is "tile.1".
        return new File(directory, key + "." + index);
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /**
     * The values of a key as they were when it was read.
     */
    public final class Snapshot implements Closeable {
        private final InputStream[] streams;

        private Snapshot(InputStream[] streams) {
            this.streams = streams;
        }

        public InputStream getStream(int index) {
            return streams[index];
        }

        @Override
        public void close() {
            for (InputStream stream : streams) {
                closeQuietly(stream);
            }
        }
    }

    /**
     * Writes the values of a key; they replace the old ones on commit.
     */
    public final class Editor {
        private final String key;
        /**
         * Slot i stays null unless newOutputStream(i) was called.
         */
        private final File[] written = new File[valueCount];

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Writing to key.index.tmp leaves the committed file readable until commit; calling
            // this again for one index truncates that temp file.
            written[index] = new File(directory, key + "." + index + ".tmp");
            return new FileOutputStream(written[index]);
        }

        /**
         * Close the streams first so their bytes are in the files being renamed; the commit may
         * also trim other keys.
         */
        public void commit() throws IOException {
            completeEdit(key, written);
        }
    }
}
