/*
 * Downloads a plugin dex on its own thread and installs it once verified. run first asks
 * shouldDownload, which requires the RequestConfig key and ident to match the plugin name and
 * version, the device SDK to fall within the plugin's range, a network type of 1, and no usable
 * stored record. Only then are old versions deleted, a usage packet sent and the AsyncRequest
 * started with this task as callback. onResponse writes each chunk at its offset into filePath.
 * onStart closes the file and checks its checksum, and a match leads to finishInstall, which saves
 * a FileInfo record, clears the plugin's preferences, and copies and loads the dex.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.text.crypto.core.util.StringDecryptor;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

public class DownloadTask extends Thread implements AsyncRequest.Callback {
    private RequestConfig stat;
    private Context appContext;
    private DownloadInfo info;
    private AsyncRequest downloader;
    private String filePath;
    private RandomAccessFile outputFile;

    /**
     * When downloadInfo is null, info, downloader and filePath stay null. shouldDownload then
     * throws inside isSameApp (with a non-null stat); that is caught and yields false, so nothing
     * downloads.
     */
    public DownloadTask(Context context, DownloadInfo downloadInfo, RequestConfig stat) {
        try {

            this.appContext = context.getApplicationContext();
            this.stat = stat;
            if(downloadInfo != null) {
                this.info = downloadInfo;
                this.downloader = new AsyncRequest(new DownloadSource(this.info));
                this.filePath = DexFileManager.getDexFilePath(context, this.info.pluginSpec);
            }
        } catch (Throwable throwable) {
            UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * Thread.start throws if the thread was already started. That is logged, so calling
     * startDownload twice does not download twice.
     */
    public void startDownload() {
        try {
            this.start();
        } catch (Throwable throwable) {
            UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void run() {
        try {
            if(this.shouldDownload()) {
                RequestPacket packet = new RequestPacket(this.appContext, this.stat.getKey(), this.stat.getIdent(), StringDecryptor.decrypt(""));
                packet.setPayload(StringDecryptor.decrypt(""));
                UsageReporter.sendPacket(packet, this.appContext);
                // execute receives this task, so the response, error and start callbacks below
                // work on the same outputFile and filePath.
                this.downloader.execute(this);
            }
        } catch (Throwable throwable) {
            UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * Returns whether a usable copy already exists. When the record's status differs from a fixed
     * value, a missing file gives false and a stored row matching file name, name, version and
     * checksum gives true. Otherwise the file is copied and loaded from cache, and true is
     * returned even if that fails. When the status equals the fixed value, recordInstall runs and
     * the result is true.
     */
    private boolean checkRecord(EntityDao dao, FileInfo fileInfo, DownloadInfo info) {
        String name = info.pluginName;
        String version = info.version;
        String checksum = info.hash;
        String pkg = info.packageName;
        if(!StringDecryptor.decrypt("").equals(fileInfo.getStatus())) {
            boolean exists = (new File(this.filePath)).exists();
            if(!exists) {
                return false;
            }

            String fileName = DexFileManager.buildFileName(this.appContext, name, version);
            String query = FileInfo.encodeQuad(fileName, name, version, checksum);
            List records = dao.query(query, FileInfo.class);
            if(records != null && records.size() > 0) {
                return true;
            }

            try {
                String ignored = DexFileManager.buildFileName(this.appContext, name, this.stat.getIdent());
                DexFileManager.copyDexFile(this.appContext, dao, this.stat, this.filePath, checksum);
                DexFileManager.loadCachedDex(this.appContext, this.stat);
            } catch (Throwable throwable) {
                UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        } else {
            this.recordInstall(dao);
        }

        return true;
    }

    /**
     * Reads the first stored record for the plugin name. Returns true only when compareVersions of
     * its data version against the plugin hash is positive. No record, or an error, gives false.
     */
    private boolean hasNewerVersion(EntityDao dao) {
        try {
            List records = DexFileManager.RecordDao.queryByKey(dao, this.info.pluginName, StringDecryptor.decrypt(""));
            if(records != null && records.size() > 0) {
                FileInfo storedInfo = (FileInfo)records.get(0);
                String storedVersion = storedInfo.getDataVersion();
                String newVersion = this.info.hash;
                boolean versionCompare = UpdateVerifier.compareVersions(storedVersion, newVersion) > 0;
                if(versionCompare) {
                    return true;
                }
            }
        } catch (Throwable throwable) {
            UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return false;
    }

    /**
     * A true result stops the download. A positive version comparison answers true directly.
     * Otherwise the record found by plugin spec decides through checkRecord, and no record means
     * false, so the download may go ahead.
     */
    private boolean hasLatestRecord() {
        EntityDao dao = new EntityDao(this.appContext, DexDbSchema.getInstance());
        if(this.hasNewerVersion(dao)) {
            return true;
        } else {
            FileInfo fileInfo = DexFileManager.RecordDao.findByName(dao, this.info.pluginSpec);
            return fileInfo != null?this.checkRecord(dao, fileInfo, this.info):false;
        }
    }

    boolean isSameApp() {
        return this.stat != null && this.stat.getKey().equals(this.info.pluginName) && this.stat.getIdent().equals(this.info.version);
    }

    /**
     * Both bounds are inclusive: with minSdk 21 and maxSdk 30, SDK 30 passes and 31 does not. If
     * parsing left both at 0, every device fails this check.
     */
    private boolean isSdkSupported() {
        int sdkVersion = Build.VERSION.SDK_INT;
        return sdkVersion >= this.info.minSdk && sdkVersion <= this.info.maxSdk;
    }

    private boolean isNetworkWifi(Context context) {
        int networkType = DeviceInfo.getActiveNetworkTypeChecked(context);
        return networkType == 1;
    }

    boolean shouldDownload() {
        try {
            // The conditions short-circuit in order, so hasLatestRecord only opens the database
            // after the earlier checks pass. deleteOldVersions runs only when all four pass.
            if(this.isSameApp() && this.isSdkSupported() && this.isNetworkWifi(this.appContext) && !this.hasLatestRecord()) {
                boolean result = true;
                DexFileManager.deleteOldVersions(this.appContext, this.stat.getKey());
                return result;
            }
        } catch (Throwable throwable) {
            UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return false;
    }

    /**
     * The file is opened on the first chunk, creating the parent directory if needed. Seeking
     * before each write places chunks by offset, so a chunk at offset 4096 fills bytes 4096 onward
     * whatever order chunks arrive in. Write errors are only logged.
     */
    @Override
    public void onResponse(byte[] buffer, long offset) {
        try {
            if(this.outputFile == null) {
                File file = new File(this.filePath);
                File pluginDir = file.getParentFile();
                if(!pluginDir.exists()) {
                    pluginDir.mkdirs();
                }

                this.outputFile = new RandomAccessFile(file, StringDecryptor.decrypt(""));
            }

            this.outputFile.seek(offset);
            this.outputFile.write(buffer);
        } catch (Throwable throwable) {
            UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

    }

    /**
     * Only closes the output; the partly written file is left at filePath.
     */
    @Override
    public void onException(Throwable error) {
        try {
            UpdateVerifier.closeQuietly(this.outputFile);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        try {
            // Nothing happens when no chunk was ever written, since outputFile is then still null.
            if(this.outputFile != null) {
                UpdateVerifier.closeQuietly(this.outputFile);
                String tag = this.info.getExtra();
                // The file is checked against the info's extra value. On a mismatch the file is
                // deleted and no record is saved.
                boolean verified = UpdateVerifier.verifyChecksum(this.filePath, tag);
                if(verified) {
                    this.finishInstall(tag);
                    RequestPacket sp = new RequestPacket(this.appContext, this.stat.getKey(), this.stat.getIdent(), StringDecryptor.decrypt(""));
                    sp.setPayload(StringDecryptor.decrypt(""));
                    UsageReporter.sendPacket(sp, this.appContext);
                } else {
                    try {
                        (new File(this.filePath)).delete();
                    } catch (Throwable throwable) {
                        UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }
            }
        } catch (Throwable throwable) {
            UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

    }

    @Override
    public void onFinish() {
    }

    /**
     * Loads the cached dex only when the expected plugin file is absent and findValidDex returns a
     * non-empty path. Load failures are printed.
     */
    private void recordInstall(EntityDao dao) {
        if(!(new File(DexFileManager.buildFilePath(this.appContext, this.stat.getKey(), this.stat.getIdent()))).exists()
                && !TextUtils.isEmpty(DexFileManager.findValidDex(this.appContext, dao, this.stat))) {
            try {
                DexFileManager.loadCachedDex(this.appContext, this.stat);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }

    /**
     * The FileInfo record is saved before copying, so it exists even if copying or loading fails.
     * Its query key is built from spec, name, version and hash, in that order.
     */
    private void finishInstall(String checkInfo) {
        String version = this.info.getVersion();
        EntityDao dao = new EntityDao(this.appContext, DexDbSchema.getInstance());
        FileInfo fileInfo = (new FileInfo.Builder(this.info.pluginSpec, checkInfo, this.info.pluginName, version, this.info.hash)).withStatus(StringDecryptor.decrypt("")).build();
        String queryKey = FileInfo.encodeQuad(this.info.pluginSpec, this.info.pluginName, version, this.info.hash);
        DexFileManager.RecordDao.save(dao, fileInfo, queryKey);
        this.clearPrefs(this.appContext, this.info.pluginName);

        try {
            DexFileManager.copyDexFile(this.appContext, dao, this.stat, this.filePath, this.info.hash);
            DexFileManager.loadCachedDex(this.appContext, this.stat);
        } catch (Throwable throwable) {
            UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

    }

    /**
     * Clears the SharedPreferences file named after the plugin. commit writes synchronously, here
     * on the download thread.
     */
    private void clearPrefs(Context context, String name) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(name, 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        } catch (Throwable throwable) {
            UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

    }
}
