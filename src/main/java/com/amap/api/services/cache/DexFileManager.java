/*
 * Maps a request config to files under an app-private base directory and keeps a database of
 * FileInfo records about them in step with the disk. Names come from an MD5 of key, ident and
 * device id, and each file can have a suffixed companion holding its optimized output. copyDexFile
 * and findValidDex install a cached version into the config's source path, and loadCachedDex
 * optimizes it and records the result. cleanStaleEntries, deleteOldVersions and deleteOthersAsync
 * prune old records and files, the last on CrashReporter2's executor. deleteRecordAndFile removes
 * a file and its record together.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.text.TextUtils;

import com.strings.codec.text.util.StringDecoder;

import dalvik.system.DexFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * 管理dex文件的存取、更新。
 * Manages lifecycle of cached dex files, including record bookkeeping, file
 * discovery, extraction and removal.
 */
public class DexFileManager {

    // 将key、ident和设备标识拼接后取md5，再加上文件后缀
    static String buildFileName(Context c, String rawName, String sign) {
        final String pieces = rawName + sign + DeviceInfo.getDeviceId(c);
        final String digest = DigestUtil.md5(pieces);
        return digest + StringDecoder.decode("");
    }

    static String addSuffix(String fileName) {
        return fileName + StringDecoder.decode("");
    }

    static String buildFilePath(Context c, String rawName, String sign) {
        String fileName = buildFileName(c, rawName, sign);
        return getDexFilePath(c, fileName);
    }

    static String getBaseDirectory(Context c) {
        // The base directory sits under the app's internal files directory.
        return c.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode("");
    }

    public static String getDexFilePath(Context c, String fileName) {
        return getBaseDirectory(c) + File.separator + fileName;
    }

    public static class RecordDao {

        /**
         * The record is stored by upsert under tag, so saving again under the same tag replaces
         * it.
         */
        public static void save(EntityDao t, FileInfo info, String tag) {
            t.upsert(info, tag);
        }

        public static List<FileInfo> queryByKey(EntityDao t, String key, String name) {
            String tag = FileInfo.encodePairAlt(key, name);
            return t.query(tag, FileInfo.class);
        }

        /**
         * Returns the first match; a null or empty result both give null.
         */
        public static FileInfo findByName(EntityDao t, String name) {
            List<FileInfo> list = t.query(FileInfo.encodeSingleAlt(name), FileInfo.class);
            if (list == null || list.size() <= 0) {
                return null;
            }
            return list.get(0);
        }
    }

    /**
     * load dex file if cached
     */
    public static void loadCachedDex(Context context, RequestConfig c) {
        try {
            String dexPath = buildFilePath(context, c.getKey(), c.getIdent());
            if (TextUtils.isEmpty(dexPath)) {
                return;
            }

            File dexFile = new File(dexPath);
            File dexOptFile = dexFile.getParentFile();
            // If the source file is missing but its directory exists, other versions for the key
            // are cleared in the background.
            if (!dexFile.exists()) {
                if (dexOptFile != null && dexOptFile.exists()) {
                    deleteOthersAsync(context, c.getKey(), c.getIdent());
                }
                return;
            }

            // 取dex文件
            String optimizedPath = getDexFilePath(context,
                addSuffix(dexFile.getName()));
            // Giving loadDex an output path makes the runtime write the optimized file there. The
            // DexFile is only closed, not kept, and the optimized file is then recorded.
            DexFile dexFile2 = DexFile.loadDex(dexPath, optimizedPath, 0);
            if (dexFile2 == null) {
                return;
            }
            dexFile2.close();
            saveRecord(context, dexFile, optimizedPath, c);
        } catch (Throwable ex) {
            UpdateVerifier.logError(ex, StringDecoder.decode(""),
                StringDecoder.decode(""));
        }
    }

    static void deleteOldVersions(Context context, String key) {
        EntityDao t = new EntityDao(context, DexDbSchema.getInstance());
        List<FileInfo> list = RecordDao.queryByKey(t, key, StringDecoder.decode(""));
        UpdateVerifier.sortByDataVersion(list);
        if (list == null || list.size() <= 1) {
            return;
        }
        int size = list.size();
        // Starts at 1 so the first entry after sorting survives. With three records, entries 1 and
        // 2 are deleted; with zero or one record, nothing is.
        for (int i = 1; i < size; i++) {
            FileInfo info = list.get(i);
            String fileName = info.getFileName();
            deleteRecordAndFile(context, t, fileName);
        }
    }

    /**
     * 用组id查找老的 dex文件 ，删除
     */
    static void cleanStaleEntries(EntityDao t, Context context, String key) {
        // For each record whose short name equals key, removes it and its suffixed companion. It
        // then takes the record stored under key and the same data version, saves it with a new
        // status, and deletes that record's file while keeping the record.
        List<FileInfo> list = RecordDao.queryByKey(t, key, StringDecoder.decode(""));
        if (list == null || list.size() <= 0) {
            return;
        }
        for (FileInfo info : list) {
            // Query results are filtered again by exact short name, and null entries are skipped.
            if (info != null && info.getShortName().equals(key)) {
                String fileName = info.getFileName();
                removeEntry(context, t, fileName);
                List<FileInfo> fileInfos = t.query(
                    FileInfo.encodePair(key, info.getDataVersion()),
                    FileInfo.class);
                if (fileInfos != null && fileInfos.size() > 0) {
                    FileInfo newInfo = fileInfos.get(0);
                    newInfo.setStatus(StringDecoder.decode(""));
                    String tag = FileInfo.encodeSingleAlt(newInfo.getFileName());
                    RecordDao.save(t, newInfo, tag);
                    String dexPath = getDexFilePath(context,
                        newInfo.getFileName());
                    File dexFile = new File(dexPath);
                    if (dexFile.exists()) {
                        dexFile.delete();
                    }
                }
            }
        }
    }

    /**
     * delete relative file
     */
    static void removeEntry(Context context, EntityDao t, String fileName) {
        // Both the source name and its suffixed optimized name are removed, so no optimized file
        // outlives its source.
        deleteRecordAndFile(context, t, fileName);
        deleteRecordAndFile(context, t, addSuffix(fileName));
    }

    private static void deleteRecordAndFile(Context context, EntityDao t,
        String s) {
        String filePath = getDexFilePath(context, s);
        File dexFile = new File(filePath);
        if (dexFile.exists()) {
            dexFile.delete();
        }
        // The record is deleted whether or not the file existed.
        t.delete(FileInfo.encodeSingleAlt(s), FileInfo.class);
    }

    /**
     * copy dex
     */
    public static void copyDexFile(Context context, EntityDao t, RequestConfig c,
        String fileName, String version) throws Throwable {
        RandomAccessFile oSavedFile = null;
        InputStream oInStream = null;
        try {
            String key = c.getKey();
            String name = buildFileName(context, key, c.getIdent());
            // The old file, its optimized companion and their records are removed before writing.
            // The new record is saved only after the copy completes, so a failure leaves no record
            // for the partial file.
            removeEntry(context, t, name);
            File source = new File(fileName);
            oInStream = new FileInputStream(source);
            // 跳过文件头的32字节
            byte[] bb = new byte[32];
            oInStream.read(bb);
            // 存储到手机目录
            File savedFile = new File(buildFilePath(context, key, c.getIdent()));
            oSavedFile = new RandomAccessFile(savedFile, StringDecoder.decode(""));
            byte[] localB = new byte[1024];
            int offset = 0;
            // Each chunk is written at the running offset, and a short read writes only its i
            // bytes. For example, a 2500-byte body is written as 1024, 1024 and then a 452-byte
            // copy, at offsets 0, 1024 and 2048.
            for (int i; (i = oInStream.read(localB)) > 0; offset += i) {
                if (i == localB.length) {
                    oSavedFile.seek(offset);
                    oSavedFile.write(localB);
                } else {
                    byte[] bs1 = new byte[i];
                    System.arraycopy(localB, 0, bs1, 0, i);
                    oSavedFile.seek(offset);
                    oSavedFile.write(bs1);
                }
            }
            // The MD5 is taken from the written file, header excluded, so the record describes
            // what was actually saved.
            String md5 = DigestUtil.getFileMd5(savedFile.getAbsolutePath());

            FileInfo info = new FileInfo.Builder(name, md5, key, c.getIdent(),
                version).withStatus(StringDecoder.decode("")).build();
            String tag = FileInfo.encodeSingleAlt(info.getFileName());
            RecordDao.save(t, info, tag);
        } finally {
            // Both streams are closed on every path, and a close error is only printed, so an
            // exception from the copy still propagates.
            try {
                UpdateVerifier.closeQuietly(oInStream);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                UpdateVerifier.closeQuietly(oSavedFile);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * find valid dex
     */
    static String findValidDex(Context context, EntityDao t, RequestConfig c) {
        String tag = FileInfo.encodePairAlt(c.getKey(),
            StringDecoder.decode(""));
        List<FileInfo> list = t.query(tag, FileInfo.class);
        // Walks records in the order sortByDataVersion leaves them. The first one UpdateVerifier
        // accepts is copied into the config's source path and its data version is returned.
        // Records that fail validation are deleted with their files, and after a copy failure the
        // loop tries the next record.
        if (list != null && list.size() != 0) {
            UpdateVerifier.sortByDataVersion(list);
            for (int i = 0; i < list.size(); i++) {
                FileInfo info = list.get(i);
                if (UpdateVerifier.isFileValid(context, t, info.getFileName(),
                    c)) {
                    try {
                        copyDexFile(context, t, c,
                            getDexFilePath(context, info.getFileName()),
                            info.getDataVersion());
                        return info.getDataVersion();
                    } catch (Throwable ex) {
                        UpdateVerifier
                            .logError(
                                ex,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""));
                    }
                } else {
                    deleteRecordAndFile(context, t, info.getFileName());
                }
            }
        }
        // Returns null when the list is empty, no record is valid, or every copy failed.
        return null;
    }

    /**
     * remove other versions when the dex file is missing but its directory exists
     */
    static void removeIfMissing(Context context, File dexFile, RequestConfig c) {
        File parentFile = dexFile.getParentFile();
        if (!dexFile.exists() && parentFile != null && parentFile.exists()) {
            deleteOthersAsync(context, c.getKey(), c.getIdent());
        }
    }

    /**
     * save dex file info to db
     */
    private static void saveRecord(Context context, File pFile,
        String outpathString, RequestConfig c) {
        // pFile 是原始文件 ，outpathString 是解压后的文件
        EntityDao t = new EntityDao(context, DexDbSchema.getInstance());
        // Without a data version on the source file's record, nothing is saved.
        String version = null;
        // 这里用原始文件名，去找信息
        FileInfo info = RecordDao.findByName(t, pFile.getName());
        if (info != null) {
            version = info.getDataVersion();
        }
        File oFile = new File(outpathString);
        // 这里用解压后的文件取md5
        if (!TextUtils.isEmpty(version) && oFile.exists()) {
            String md5 = DigestUtil.getFileMd5(outpathString);
            String fileName = oFile.getName();
            // 存储解压后文件的信息
            String name = oFile.getName();
            String key = c.getKey();
            String ident = c.getIdent();
            // The record is keyed by the optimized file's own name and carries the source record's
            // data version.
            String tag = FileInfo.encodeSingleAlt(name);
            RecordDao
                .save(
                    t,
                    new FileInfo.Builder(fileName, md5, key, ident, version)
                        .withStatus(StringDecoder.decode("")).build(),
                    tag);
        }
    }

    /**
     * remove records of the package whose version differs from the given one
     */
    static void deleteOthersAsync(final Context context, final String pkg,
        final String versionExcluded) {
        CrashReporter2.getExecutor().submit(new Runnable() {

            @Override
            public void run() {
                try {
                    EntityDao t = new EntityDao(context,
                        DexDbSchema.getInstance());
                    // Every record for pkg whose version differs from versionExcluded, compared
                    // ignoring case, is deleted together with its file; loadCachedDex passes the
                    // config's ident, so only that ident's files stay.
                    List<FileInfo> list = t.query(FileInfo.encodeSingle(pkg),
                        FileInfo.class);
                    if (list != null && list.size() > 0) {
                        for (FileInfo info : list) {
                            String version = info.getVersion();
                            if (!versionExcluded.equalsIgnoreCase(version)) {
                                String fileName = info.getFileName();
                                deleteRecordAndFile(context, t, fileName);
                            }
                        }
                    }

                } catch (Throwable t) {
                    // Errors are logged inside the task, so they never reach the caller that
                    // queued it.
                    UpdateVerifier.logError(t,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""));
                }

            }
        });

    }

}
