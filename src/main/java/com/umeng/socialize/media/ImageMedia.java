/*
 * Wraps one image, given as a resource id, Bitmap, File, URL string or byte array, behind a single
 * ImageSource that initSource picks once at construction. The public getters getFile, getPath,
 * getBytes and getBitmap all forward to that source, which converts its own form on demand by
 * decoding, re-encoding as JPEG or PNG, or writing a file into the folder a CacheDirectory
 * chooses. Each source gets a CacheDirectory built from the constructor's Context before any
 * getter can run, and its getFile methods depend on it. The sources do not store converted
 * results, so each getter call repeats its work; for a URL that includes the download.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import com.strings.codec.core.util.StringDecryptor;
import com.umeng.socialize.Config;
import com.umeng.socialize.net.utils.ParamKeys;
import com.umeng.socialize.utils.DeviceUtils;
import com.umeng.socialize.utils.ImageCache;
import com.umeng.socialize.utils.SocializeLog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片的多媒体对象
 *
 * */
public class ImageMedia extends BaseMediaObject {
    private WeakReference<Bitmap> cachedBitmap = new WeakReference<Bitmap>(null);
    /**
     * Chosen by initSource from the runtime type of the constructor argument; all four public
     * getters forward to it.
     */
    private ImageSourceBase source = null;
    private CacheDirectory cacheDir;

    /**
     * Decodes the bytes, possibly downsampled by ImageCache's sample options, and re-encodes them
     * as PNG. If decoding yields no bitmap, the result is a zero-length array, not null. If an
     * exception is thrown, the result is null.
     */
    private static byte[] compressToPng(byte[] bytes) {
        Bitmap bitmap = null;
        byte[] result = null;
        ByteArrayOutputStream baos = null;

        try {
            Options options = ImageCache.getSampleOptionsFromBytes(bytes);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                    options);
            baos = new ByteArrayOutputStream();
            if (bitmap != null) {
                // PNG is lossless, so the quality argument has no effect here; the bitmap is
                // recycled right after to free its pixel memory.
                bitmap.compress(CompressFormat.PNG, 100, baos);
                bitmap.recycle();
                System.gc();
            }
            result = baos.toByteArray();
        } catch (Exception ignored) {
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException ignored) {
                }
            }
        }

        return result;
    }

    /**
     * 从xml中获得图片资源
     *
     * @param context
     * @param resId
     *            图片的resourceId
     * */
    public ImageMedia(Context context, int resId) {
        // Boxing to Integer is what makes initSource route this value to ResourceImageSource
        // through its instanceof Integer branch.
        initSource(context, Integer.valueOf(resId));
    }

    public ImageMedia(Context context, Bitmap bitmap) {
        initSource(context, bitmap);
    }

    public ImageMedia(Context context, File file) {
        initSource(context, file);
    }

    /**
     * 从网络上面获得资源
     *
     * @param context
     * @param urlStr
     * */
    public ImageMedia(Context context, String urlStr) {
        super(urlStr);
        // The string goes to StringImageSource, which loads it through UrlLoader whenever bytes, a
        // file or a bitmap are requested.
        this.initSource(new WeakReference<Context>(context).get(), urlStr);
    }

    public ImageMedia(Context context, byte[] bytes) {
        initSource(context, bytes);
    }

    /**
     * The branches test File, String, Integer, byte[] and Bitmap in turn. Any other type, null
     * included, fails every instanceof test and throws RuntimeException, so a constructed
     * ImageMedia always has a source.
     */
    private void initSource(Context context, Object value) {
        if (value instanceof File) {
            source = new FileImageSource((File) value);
        } else if (value instanceof String) {
            source = new StringImageSource((String) value);
        } else if (value instanceof Integer) {
            source = new ResourceImageSource(context, (Integer) value);
        } else if (value instanceof byte[]) {
            source = new ByteArrayImageSource((byte[]) value);
        } else if (value instanceof Bitmap) {
            source = new BitmapImageSource((Bitmap) value);
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        }

        // Every source gets its own CacheDirectory from this context; getFile on the bitmap,
        // byte-array, resource and URL sources writes into it.
        source.setCacheDir(new CacheDirectory(context));
    }

    @Override
    public byte[] toByteArray() {
        // Same as getBytes, so for a URL source this downloads again, and for a file source it may
        // re-encode to PNG.
        return this.getBytes();
    }

    @Override
    public final Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The URL and media type are added only when isUrlMedia() is true; otherwise the map is
        // empty but never null.
        if (isUrlMedia()) {
            params.put(ParamKeys.MEDIA_URL, mediaUrl);
            params.put(ParamKeys.MEDIA_TYPE,
                    getMediaType());
        }
        return params;
    }

    @Override
    public UMediaObject.MediaType getMediaType() {
        return UMediaObject.MediaType.IMAGE;
    }

    public void onProgress(int progress, int weight) {
    }

    @Override
    public boolean isMedia() {
        return true;
    }

    public File getFile() {
        SocializeLog.error(StringDecryptor.decrypt("") + source.getFile());
        return this.source == null ? null : this.source.getFile();
    }

    public String getPath() {
        return this.source == null ? null : this.source.getPath();
    }

    public byte[] getBytes() {
        return this.source == null ? null : this.source.getBytes();
    }

    public Bitmap getBitmap() {
        return this.source == null ? null : this.source.getBitmap();
    }

    /**
     * Draws the drawable onto a new bitmap at its intrinsic size. Bitmap.createBitmap needs a
     * width and height above zero, so a drawable with no intrinsic size (reported as -1) cannot be
     * converted.
     */
    static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // -1 is PixelFormat.OPAQUE: opaque drawables get RGB_565, which has no alpha and uses 2
        // bytes per pixel; anything that may be transparent gets ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * One form of image that can be read as a cached file, a path, encoded bytes or a decoded
     * bitmap; an implementation returns null for a view it cannot provide.
     */
    interface ImageSource {
        File getFile();

        String getPath();

        byte[] getBytes();

        Bitmap getBitmap();
    }

    /**
     * cacheDir stays null until setCacheDir; initSource calls it right after creating each source.
     */
    abstract static class ImageSourceBase implements ImageSource {
        public CacheDirectory cacheDir = null;

        public void setCacheDir(CacheDirectory dir) {
            this.cacheDir = dir;
        }
    }

    /**
     * Holds a caller-supplied Bitmap; getFile writes it to the cache folder as a JPEG whose
     * quality drops for large bitmaps.
     */
    static class BitmapImageSource extends ImageSourceBase {
        private Bitmap bitmap;

        public BitmapImageSource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public File getFile() {
            OutputStream stream = null;

            Bitmap bitmap = this.bitmap;
            try {
                long current = System.currentTimeMillis();
                long elapsed;
                // The file name is a hash of bitmap.toString(), so the same string maps to the
                // same name, and createCacheFile replaces any earlier file of that name.
                File file = this.cacheDir.createCacheFile(com.umeng.socialize.net.utils.CipherHelper
                        .hash(bitmap.toString()));
                stream = new FileOutputStream(file);
                int quality = 100;
                // Approximate decoded size: bytes per row times row count, in KB. A 1000x1000
                // ARGB_8888 bitmap has 4000 row bytes, so 4,000,000 / 1024 = 3906 KB.
                int sizeKb = (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
                SocializeLog.debug(StringDecryptor.decrypt("") + sizeKb + StringDecryptor.decrypt(""));
                if (sizeKb > cacheDir.maxBitmapKb) {
                    // Quality is scaled by limit / size and then truncated to int. With the 2048
                    // KB default and 3906 KB, 100 * 0.524 gives 52; bitmaps at or under the limit
                    // keep 100.
                    quality *= (this.cacheDir.maxBitmapKb / sizeKb);
                }
                SocializeLog.debug(StringDecryptor.decrypt("") + quality);
                // A recycled bitmap cannot be compressed; the file has already been created, so it
                // is still returned, empty.
                if (!bitmap.isRecycled()) {
                    bitmap.compress(CompressFormat.JPEG, quality, stream);
                }

                SocializeLog.debug(StringDecryptor.decrypt("") + file.getAbsolutePath());
                elapsed = (System.currentTimeMillis() - current);
                SocializeLog.debug(StringDecryptor.decrypt("") + elapsed + StringDecryptor.decrypt(""));

                return file;
            } catch (Exception e) {
                SocializeLog.error(StringDecryptor.decrypt("") + e.toString() + StringDecryptor.decrypt(""));
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException exception) {
                    }
                }
            }

            // Reached only after an exception, which was logged; the caller gets no file.
            return null;
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public byte[] getBytes() {
            // Encodes through ImageCache on every call; the encoded bytes are not stored.
            return ImageCache.compressBitmapToBytes(bitmap);
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /**
     * Finds the folder where cached image files are written, preferring external storage over the
     * app's internal cache folder.
     */
    static class CacheDirectory {
        /**
         * Size limit in KB above which BitmapImageSource lowers JPEG quality.
         */
        public float maxBitmapKb = 2 * 1024;
        private static final String cacheDirSuffix = StringDecryptor.decrypt("");

        private String cachePath = "";

        public CacheDirectory() {

        }

        /**
         * Records the internal cache path as a fallback. If it cannot be resolved, cachePath stays
         * empty and getCacheDir throws when external storage is also missing.
         */
        public CacheDirectory(Context context) {
            try {
                cachePath = context.getCacheDir().getCanonicalPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Picks external storage if it is mounted, otherwise the stored internal path, then
         * appends cacheDirSuffix and creates the folder on first use.
         */
        public File getCacheDir() throws IOException {
            String path = null;

            // 优先将数据存储到SD卡上，如果没有SD卡则扔回data下
            if (DeviceUtils.isExternalStorageMounted()) {
                path = Environment.getExternalStorageDirectory()
                        .getCanonicalPath();
            } else {
                if (!TextUtils.isEmpty(cachePath)) {
                    path = cachePath;
                } else {
                    // No external storage and no internal path: callers see an IOException, which
                    // each getFile logs or prints before returning null or a file that was not
                    // written.
                    throw new IOException(StringDecryptor.decrypt(""));
                }
            }

            File cacheDir = new File(path + cacheDirSuffix);
            if (cacheDir != null && !cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            return cacheDir;
        }

        /**
         * Calls ImageCache.resetCacheDir first, then removes any file with the same name and
         * creates an empty one. Reusing a name therefore replaces the old content rather than
         * adding to it.
         */
        public File createCacheFile(String fileName) throws IOException {
            ImageCache.resetCacheDir();
            File mediaFile = new File(getCacheDir(), fileName);
            if (mediaFile.exists())
                mediaFile.delete();

            mediaFile.createNewFile();
            return mediaFile;
        }
    }

    /**
     * Keeps raw encoded bytes as given; getBytes returns this same array reference.
     */
    static class ByteArrayImageSource extends ImageSourceBase {
        private byte[] data;

        public ByteArrayImageSource(byte[] data) {
            this.data = data;
        }

        @Override
        public File getFile() {
            File result = null;

            try {
                // Creates the empty cache file first, then fills it. If creation throws, the error
                // is logged and null is returned.
                result = cacheDir.createCacheFile(generateFileName());
                result = writeBytes(data, result);
            } catch (IOException e) {
                SocializeLog.error(StringDecryptor.decrypt("") + e.toString() + StringDecryptor.decrypt(""));
            }
            return result;
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public byte[] getBytes() {
            return this.data;
        }

        @Override
        public Bitmap getBitmap() {
            // Decodes at full size with no sampling; bytes that are not a decodable image give
            // null.
            return this.data != null ? BitmapFactory.decodeByteArray(data, 0,
                    data.length) : null;
        }

        /**
         * The name is a hash of the current millisecond, so two calls within one millisecond get
         * the same name, and the second file replaces the first.
         */
        public String generateFileName() {
            return com.umeng.socialize.net.utils.CipherHelper.hash(String.valueOf(System
                    .currentTimeMillis()));
        }

        /**
         * Write errors are only printed and the file is returned anyway. Closing the buffered
         * stream also flushes and closes the FileOutputStream beneath it.
         */
        private File writeBytes(byte[] bytes, File file) {

            FileOutputStream fos = null;
            BufferedOutputStream bos = null;

            try {
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                bos.write(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                    }
                }
            }
            return file;
        }
    }

    /**
     * Wraps an existing image file; only getBytes and getBitmap read it, and getBytes may convert
     * it to PNG.
     */
    static class FileImageSource extends ImageSourceBase {
        private File file;

        public FileImageSource(File file) {
            this.file = file;
        }

        @Override
        public File getFile() {
            // Returns the caller's own file; nothing is copied into the cache folder.
            return file;
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public byte[] getBytes() {
            return this.loadBytes(this.file);
        }

        @Override
        public Bitmap getBitmap() {

            // Two-pass decode: the first pass reads only the dimensions, so inSampleSize can be
            // chosen against ImageCache.maxWidth and maxHeight before the pixels are decoded in
            // the second pass.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(file.toString(), options);
            options.inSampleSize = ImageCache.calculateInSampleSize(options,
                    ImageCache.maxWidth, ImageCache.maxHeight);
            options.inJustDecodeBounds = false;

            return BitmapFactory
                    .decodeFile(file.getAbsolutePath(), options);
        }

        /**
         * Returns null for a missing or empty file. Bytes whose detected format is not the second
         * entry of ImageFormat.FORMATS are re-encoded through compressToPng.
         */
        private byte[] loadBytes(File file) {
            byte[] result = null;

            if (file != null && file.getAbsoluteFile().exists()) {
                result = readBytes(file);
                if (result != null && result.length > 0) {
                    String type = com.umeng.socialize.common.ImageFormat.detect(result);
                    if (!com.umeng.socialize.common.ImageFormat.FORMATS[1]
                            .equals(type)) {
                        result = compressToPng(result);
                    }
                } else {
                    result = null;
                }
            }

            return result;
        }

        /**
         * Reads the whole file in 4096-byte chunks; any exception is printed and null is returned.
         */
        private static byte[] readBytes(File file) {
            byte[] result = null;
            InputStream is = null;
            ByteArrayOutputStream os = null;

            try {
                is = new FileInputStream(file);
                os = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read = 0;
                do {
                    read = is.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    os.write(buffer, 0, read);
                } while (true);
                result = os.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null)
                        is.close();
                    if (os != null)
                        os.close();
                } catch (IOException ignored) {
                }
            }

            return result;
        }
    }

    /**
     * Reads an Android resource id against the stored Context; how getBytes and getBitmap decode
     * depends on Config.isLoadImgByCompress.
     */
    static class ResourceImageSource extends ImageSourceBase {
        private int resId = 0;
        private Context context;

        public ResourceImageSource(Context context, int resId) {
            this.context = context;
            this.resId = resId;
        }

        @Override
        public File getFile() {
            File file = null;
            InputStream is = null;
            FileOutputStream os = null;
            try {
                is = context.getResources().openRawResourceFd(resId)
                        .createInputStream();
                // Named by a hash of the stream's toString(); the bytes are then copied in
                // 4096-byte chunks, and an IOException returns null.
                file = cacheDir.createCacheFile(com.umeng.socialize.net.utils.CipherHelper.hash(is
                        .toString()));
                os = new FileOutputStream(file);
                byte[] bytes = new byte[4096];
                int read;
                while ((read = is.read(bytes)) != -1) {
                    os.write(bytes, 0, read);
                }
                os.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return file;
        }

        @Override
        public String getPath() {
            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        public byte[] getBytes() {
            byte[] data = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // When compressed loading is off, the drawable is rendered at its intrinsic size; when
            // it is on, the raw resource is decoded as RGB_565. Both paths encode the result as
            // PNG.
            if (!Config.isLoadImgByCompress) {
                Drawable drawable = null;
                // API 21 added getDrawable(id, theme); passing null uses no theme, and older
                // versions use the one-argument form.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    drawable = context.getResources().getDrawable(resId, null);
                } else {
                    drawable = context.getResources().getDrawable(resId);
                }

                Bitmap bitmap = drawableToBitmap(drawable);
                bitmap.compress(CompressFormat.PNG, 100, baos);
                data = baos.toByteArray();
            } else {
                Options options = new Options();
                // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, so transparent
                // areas do not survive this path.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                InputStream is = context.getResources()
                        .openRawResource(resId);
                SocializeLog.error(StringDecryptor.decrypt(""));
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                // The stream did not decode to an image, so no bytes are produced.
                if (bitmap == null) {
                    return null;
                }
                bitmap.compress(CompressFormat.PNG, 100, baos);
                SocializeLog.error(StringDecryptor.decrypt(""));
                data = baos.toByteArray();
            }

            return data;
        }

        @Override
        public Bitmap getBitmap() {
            Bitmap bitmap = null;

            // Off: decodeResource with default options. On: the raw stream is decoded as RGB_565,
            // the same as in getBytes.
            if (!Config.isLoadImgByCompress) {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        resId);
            } else {
                ByteArrayOutputStream baos = null;
                InputStream is = null;
                Options options = null;
                baos = new ByteArrayOutputStream();
                options = new Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                is = context.getResources()
                        .openRawResource(resId);
                bitmap = BitmapFactory.decodeStream(is, null, options);
            }

            return bitmap;
        }
    }

    /**
     * Treats the string as a location that UrlLoader can load. getPath returns the string itself,
     * and all other views start from a fresh load.
     */
    static class StringImageSource extends ImageSourceBase {
        private String path = null;

        public StringImageSource(String path) {
            this.path = path;
        }

        @Override
        public File getFile() {
            File file = null;
            try {
                // Loads first, so a failed load creates no cache file and returns null.
                byte[] data = this.getBytes();
                if (data == null) {
                    return null;
                }
                // Named by a hash of the string, so the same location always writes to the same
                // file, replacing the previous one.
                file = cacheDir.createCacheFile(com.umeng.socialize.net.utils.CipherHelper
                        .hash(path));
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data);
                fos.flush();
                fos.close();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            return file;
        }

        @Override
        public String getPath() {
            return this.path;
        }

        @Override
        public byte[] getBytes() {
            // Nothing is stored, so getFile, getBitmap and toByteArray each trigger a separate
            // load.
            return com.umeng.socialize.net.utils.UrlLoader.loadBytes(this.path);
        }

        @Override
        public Bitmap getBitmap() {
            byte[] bytes = this.getBytes();
            return bytes != null ? BitmapFactory.decodeByteArray(bytes, 0,
                    bytes.length) : null;
        }
    }
}
