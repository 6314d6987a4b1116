package com.umeng.analytics;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import analytics.upload.AppLogger;
import analytics.upload.FileUtil;
import analytics.upload.Payload;
import analytics.upload.Serializer;

/**
 * The upload cache: writes a payload as bytes and keeps the envelopes that got no response, a file each, until a
 * retry round takes them.
 */
public class k {
    private static final int MAX_KEPT = 10;
    private static k instance;
    private final File dir;

    private k(Context context) {
        dir = new File(context.getFilesDir(), "analytics_envelopes");
    }

    public static synchronized k a(Context context) {
        if (instance == null) {
            instance = new k(context);
        }
        return instance;
    }

    /** The payload's bytes, or null where it can't be written. */
    public byte[] b(Payload payload) {
        try {
            return new Serializer().serialize(payload);
        } catch (Exception e) {
            AppLogger.error(e);
            return null;
        }
    }

    /** Keeps an envelope for the next retry round. */
    public synchronized void a(byte[] envelope) {
        try {
            dir.mkdirs();
            String name = String.format(Locale.ROOT, "%019d-%019d", System.currentTimeMillis(), System.nanoTime());
            FileUtil.writeFile(new File(dir, name + ".env"), envelope);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    public k j() {
        return this;
    }

    /**
     * Hands each kept envelope to the handler, oldest first; one that the handler is done with is deleted.
     */
    public synchronized void a(b handler) {
        handler.a(dir);
        for (File file : kept()) {
            if (handler.b(file)) {
                file.delete();
            }
        }
        handler.c(dir);
    }

    /** Before a new envelope goes, drops the oldest kept ones beyond the limit. */
    public synchronized void h() {
        File[] files = kept();
        for (int n = 0; n < files.length - (MAX_KEPT - 1); n++) {
            files[n].delete();
        }
    }

    /** Whether envelopes are kept. */
    public synchronized boolean i() {
        return kept().length > 0;
    }

    private File[] kept() {
        File[] files = dir.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /**
     * Handles kept envelopes: a before the first, b each (true when done with it), c after the last.
     */
    public interface b {
        void a(File dir);

        boolean b(File file);

        void c(File dir);
    }
}
