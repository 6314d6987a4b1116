/*
 * Creates objects from a downloaded plugin class when one is present and loaded, otherwise from a
 * fallback class. createInstance calls loadPlugin, which obtains a loader from DexLoaderCache only
 * after ensurePlugin finds the plugin file on disk. newInstanceFromLoader then looks up the class
 * by name and calls its declared constructor matching paramTypes. If that gives null, the same
 * constructor signature is tried on defaultClass, and a ServiceException is thrown only when both
 * attempts give null.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.text.crypto.core.util.StringDecryptor;

import java.io.File;
import java.lang.reflect.Constructor;

public class DynamicLoader {
    public static <T> T createInstance(Context context, RequestConfig config, String className, Class defaultClass, Class[] paramTypes, Object[] args) throws ServiceException {
        DexLoader loader = loadPlugin(context, config);
        Object target = newInstanceFromLoader(loader, className, paramTypes, args);
        if(target == null) {
            target = newInstance(defaultClass, paramTypes, args);
            if(target == null) {
                throw new ServiceException(StringDecryptor.decrypt(""));
            }
        }

        return (T) target;
    }

    /**
     * Returns true only when the file for the config's key and ident exists. Otherwise it calls
     * removeIfMissing and returns false; any error also returns false.
     */
    public static boolean ensurePlugin(Context context, RequestConfig config) {
        try {
            String filePath = DexFileManager.buildFilePath(context, config.getKey(), config.getIdent());
            File pluginFile = new File(filePath);
            if(pluginFile.exists()) {
                return true;
            }
            DexFileManager.removeIfMissing(context, pluginFile, config);
            return false;
        } catch (Throwable throwable) {
            UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
    }

    private static DexLoader loadPlugin(Context context, RequestConfig request) {
        DexLoader loader = null;

        try {
            if(ensurePlugin(context, request)) {
                loader = DexLoaderCache.getInstance().obtainLoader(context, request);
            }

            return loader;
        } catch (Throwable throwable) {
            UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return null;
        }
    }

    /**
     * A loader counts only when it is non-null, holds an open dex file and is marked ready.
     */
    private static boolean isLoaded(DexLoader loader) {
        return loader != null && loader.isDexLoaded() && loader.ready;
    }

    private static <T> T newInstanceFromLoader(DexLoader loader, String className, Class[] paramTypes, Object[] args) {
        try {
            if(isLoaded(loader)) {
                Class loadedClass = loader.loadClass(className);
                if(loadedClass != null) {
                    // setAccessible allows non-public constructors to be called. Any failure,
                    // including a missing class or mismatched parameter types, is logged and
                    // yields null, so the fallback class is tried.
                    Constructor ctor = loadedClass.getDeclaredConstructor(paramTypes);
                    ctor.setAccessible(true);

                    return (T) ctor.newInstance(args);
                }
            }
        } catch (Throwable throwable) {
            UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return null;
    }

    /**
     * A null class yields null without logging anything.
     */
    private static <T> T newInstance(Class<?> aClass, Class[] paramTypes, Object[] args) {
        Object target = null;

        if(aClass != null) {
            try {
                Constructor ctor = aClass.getDeclaredConstructor(paramTypes);
                ctor.setAccessible(true);
                target = ctor.newInstance(args);
            } catch (Throwable throwable) {
                UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }

        return (T) target;
    }
}
