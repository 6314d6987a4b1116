/*
 * Abstract class loader for a plugin dex file, parented to the app's class loader so lookups can
 * fall back to it. Subclasses fill dexFile and classCache. release clears the cache under its own
 * lock and closes the dex file, logging any failure.
 */
package com.amap.api.services.cache;

import android.content.Context;

import dalvik.system.DexFile;

import com.text.crypto.core.util.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

abstract class DexLoader extends ClassLoader {
    protected final Context context;
    protected final Map<String, Class<?>> classCache = new HashMap<>();
    protected String dexPath;
    protected DexFile dexFile = null;
    protected RequestConfig stat;
    /**
     * Starts true. DynamicLoader only creates instances from a loader whose dex is loaded and
     * whose flag is set. The field is volatile so a change made on one thread is seen by others.
     */
    volatile boolean ready = true;

    public DexLoader(Context context, RequestConfig stat, boolean isDebug) {
        super(context.getClassLoader());
        this.context = context;
        this.stat = stat;
    }

    public boolean isDexLoaded() {
        return this.dexFile != null;
    }

    protected void release() {
        try {
            synchronized(this.classCache) {
                this.classCache.clear();
            }

            if(this.dexFile != null) {
                this.dexFile.close();
            }
        } catch (Throwable throwable) {
            UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

    }
}
