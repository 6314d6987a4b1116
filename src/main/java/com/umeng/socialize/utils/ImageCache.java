/*
 * Loads share images as Bitmaps, keeping remote images in a cache directory under the app cache
 * dir, each named by the MD5 of its URL. fileOf resolves a url to the file itself when that local
 * path exists, otherwise to its cache file, and isCached, isFileAtLeast and the decode methods all
 * go through it. loadBitmap downloads and writes the cache file when missing, then decodes with a
 * power-of-two sample size. cacheDir depends on DeviceUtils.appContext, which UMShareAPI's
 * constructor sets.
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.socialize.net.utils.CipherHelper;
import com.umeng.socialize.net.utils.UrlLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 分享图片的磁盘缓存与缩放、压缩。地址可以是本地路径, 或下载到缓存目录的网络地址。
 */
public class ImageCache {
    /** 解码图片时的最大宽高 */
    public static int maxWidth = 1024;
    public static int maxHeight = 1024;
    /** 缓存目录, 应用的 cache 目录下 */
    public static String cacheDir = "";

    public static void resetCacheDir() {
        Context context = DeviceUtils.appContext;
        // Without a context cacheDir keeps its previous value.
        if (context != null) {
            File dir = new File(context.getCacheDir(), "umeng_share");
            dir.mkdirs();
            cacheDir = dir.getPath();
        }
    }

    /** 网络地址在缓存里的路径 */
    public static String getLocalPath(String url) {
        // Recomputed on each call, so a deleted directory is recreated before the path is built.
        resetCacheDir();
        return new File(cacheDir, CipherHelper.hash(url)).getPath();
    }

    private static File fileOf(String url) {
        File file = new File(url);
        // An existing local path wins; anything else is looked up as a cached download.
        return file.exists() ? file : new File(getLocalPath(url));
    }

    public static boolean isCached(String url) {
        return fileOf(url).exists();
    }

    public static boolean isFileAtLeast(String url, int size) {
        // A missing file has length 0, so a size of 0 or less passes even when nothing is cached.
        return fileOf(url).length() >= size;
    }

    /** 需要时先下载到缓存, 再按宽高缩放解码; 失败时为 null */
    public static Bitmap loadBitmap(String url, int width, int height) {
        if (!isCached(url)) {
            byte[] data = UrlLoader.loadBytes(url);
            if (data == null) {
                return null;
            }
            try {
                // The cache file is written under getLocalPath, the same name fileOf falls back
                // to, so the decode below finds it.
                FileOutputStream output = new FileOutputStream(getLocalPath(url));
                try {
                    output.write(data);
                } finally {
                    output.close();
                }
            } catch (Exception e) {
                SocializeLog.warn(SocializeLog.TAG, "can't cache " + url, e);
                return null;
            }
        }
        return loadScaledBitmap(url, width, height);
    }

    public static Bitmap loadScaledBitmap(String url, int width, int height) {
        File file = fileOf(url);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        decode(file, options);
        // The sample size must be set between the two passes so the second pass decodes at reduced
        // size.
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return decode(file, options);
    }

    public static Bitmap loadBitmapUnscaled(String url) {
        // Null options decode at full size, with no sampling.
        return decode(fileOf(url), null);
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) {
        try {
            FileInputStream input = new FileInputStream(file);
            try {
                return BitmapFactory.decodeStream(input, null, options);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            SocializeLog.warn(SocializeLog.TAG, "can't decode " + file, e);
            return null;
        }
    }

    /** 不小于要求宽高的最大的 2 的幂次缩小倍数 */
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        // Doubles while both halved sides stay at least the target. For 4000x3000 and 1024x1024:
        // 2000 and 1500 pass, giving 2, then 1000 fails, so the result is 2 and the bitmap is
        // about 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** 按最大宽高解码这些数据的选项 */
    public static BitmapFactory.Options getSampleOptionsFromBytes(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Uses the static maxWidth and maxHeight, so changing them affects every later call.
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return options;
    }

    public static byte[] compressBitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect and the output may be larger than
        // the source.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    /** 逐步降低 JPEG 质量, 直到不超过 maxSize 字节(最低质量时仍超过则取最低质量的结果) */
    public static byte[] compressToSize(byte[] data, int maxSize) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            // Undecodable data is returned unchanged, even when it exceeds maxSize.
            return data;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality goes 90, 80 and on down to 10, so at most nine encodes. For maxSize 32768, 50000
        // bytes at 90 then 30000 at 80 returns the 80 result.
        for (int quality = 90; ; quality -= 10) {
            // reset reuses the buffer so each try starts empty.
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            if (output.size() <= maxSize || quality <= 10) {
                return output.toByteArray();
            }
        }
    }
}
