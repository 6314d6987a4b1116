/*
 * Builds the app's folder paths under external storage once, at class load. Each path nests in the
 * one before: cache and download sit under the app root, image under download, and temp under
 * image.
 */
package com.fentatec.mascotclock.config;

import android.os.Environment;

public class StoragePaths {
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String appRootDir = externalStorageRoot + com.b.a.a.a.b.a("");
    public static final String cacheDir = appRootDir + com.b.a.a.a.b.a("");
    public static final String downloadDir = appRootDir + com.b.a.a.a.b.a("");
    public static final String imageDir = downloadDir + com.b.a.a.a.b.a("");
    public static final String tempDir = imageDir + com.b.a.a.a.b.a("");

}
