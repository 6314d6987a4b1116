package com.amap.api.services.cache;

import android.content.Context;
import android.text.TextUtils;

import com.strings.codec.text.util.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取Class类的缓存数据
 * Provides lazy loading of {@link DexLoader} instances per configuration.
 * <p>
 * Entries are kept in a map guarded by the synchronized accessor.
 */
public class DexLoaderCache {

    private static final DexLoaderCache instance = new DexLoaderCache();
    private final Map<String, DexLoader> loaders = new HashMap<String, DexLoader>();

    private DexLoaderCache() {
    }

    public static DexLoaderCache getInstance() {
        return instance;
    }

    /**
     * obtain loader of Cache
     */
    synchronized DexLoader obtainLoader(Context context, RequestConfig info) throws Exception {
        if (!isValid(info) || context == null) {
            throw new Exception(StringDecoder.decode(""));
        }

        final String key = info.getKey();
        DexLoader loader = loaders.get(key);
        if (loader == null) {
            try {
                loader = new CachedDexLoader(context.getApplicationContext(), info, true);
                loaders.put(key, loader);
                CrashHandler.getInstance(context, info);
            } catch (Throwable ex) {
                // swallow creation failures silently
            }
        }
        return loader;
    }

    private boolean isValid(RequestConfig info) {
        return info != null
            && !TextUtils.isEmpty(info.getIdent())
            && !TextUtils.isEmpty(info.getKey());
    }

}
