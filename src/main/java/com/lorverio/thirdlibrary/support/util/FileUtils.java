/*
 * Static file helpers that create a capture file in a fixed folder on external storage and wrap it
 * in a Uri. Another helper turns a Uri back into a path. Others check for files in the app's
 * internal files directory. The capture helpers return null whenever external storage is not in
 * the ready state.
 */
package com.lorverio.thirdlibrary.support.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import com.strings.codec.runtime.core.StringDecryptor;

/**
 * @description 文件工具类
 */
public class FileUtils {
    /**
     * A single static formatter shared by all callers; SimpleDateFormat is not thread-safe, so it
     * must not be used from several threads at once.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""));

    /**
     * 获取临时文件的Uri, 外部存储没有准备好时为 null
     */
    public static Uri getCaptureUri(Context context) {
        File file = createTempFile();
        if (file == null) {
            return null;
        }
        // From API 24 the Uri comes from FileProvider with a fixed authority, which must match a
        // provider the app declares. Older releases get a plain file Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context,
                    StringDecryptor.decrypt(""), file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * The file name is fixed, so repeated calls return the same file, and createNewFile leaves an
     * existing file alone. An IOException is ignored, so the returned File may not exist on disk.
     * mkdir creates only the last folder level.
     */
    public static File createTempFile() {
        File photoFile = null;
        if (isExternalStorageReady()) {
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecryptor.decrypt(""));
            if (!folder.exists()) {
                folder.mkdir();
            }
            String fileName = "" + StringDecryptor.decrypt("");
            photoFile = new File(folder, fileName);
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
            }
        }
        return photoFile;
    }

    /**
     * 判断外部存储是否准备OK
     */
    private static boolean isExternalStorageReady() {
        // The ready test is an exact string comparison against the reported storage state.
        return Environment.getExternalStorageState().equals(StringDecryptor.decrypt(""));
    }

    public static void ensureDirectory(String folderPath) {
        File folder = new File(folderPath);
        // mkdirs also creates missing parent folders, and its boolean result is ignored.
        if (!folder.exists() || folder.isFile()) {
            folder.mkdirs();
        }
    }

    public static boolean fileExists(String path) {
        File file = new File(path);
        boolean exists = file.exists();
        return exists;
    }


    /**
     * 获得Uri对应的文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        String imagePath = null;
        String scheme = uri.getScheme();

        // A Uri with no scheme and a Uri with one fixed scheme both use the raw path. Another
        // fixed scheme is resolved by a one-column content query. Any other scheme gives null.
        if (scheme == null) {
            imagePath = uri.getPath();
        } else if (StringDecryptor.decrypt("").equals(scheme)) {
            imagePath = uri.getPath();
        } else if (StringDecryptor.decrypt("").equals(scheme)) {

            Cursor cursor = context.getContentResolver().query(uri, new String[]{StringDecryptor.decrypt("")}, null, null, null);
            // The cursor may be null when no provider answers. An empty result or a missing column
            // (index -1) leaves the path null.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                    if (index > -1) {
                        imagePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }

        return imagePath;
    }


    public static boolean hasInternalFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        boolean savedFile = file.exists();
        return savedFile;
    }

    public static File findInternalFile(Context context) {
        // Looks for a fixed file name inside getFilesDir and returns null when it is absent.
        File file = new File(context.getFilesDir(), StringDecryptor.decrypt(""));
        if (!file.exists()) {
            file = null;
        }
        return file;
    }

    /**
     * A null target is skipped, and close failures are only logged.
     */
    private static void closeQuietly(Closeable target) {
        if (target != null) {
            try {
                target.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
