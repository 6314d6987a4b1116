/*
 * Builds error and log reports, stores them in a small on-disk cache, and later sends them to a
 * server in one batch. reportError and uploadPendingLogs build a parameter string with
 * CacheUtil.joinParams and pass it through RequestPayload.decryptSafe. They then write it to a 20
 * KB DiskCache under a digest key and save a matching record in a RecordStore. uploadIfNeeded,
 * when the subclass's shouldCache allows it, reopens the shared cache and first reconciles records
 * loaded with 2. It then joins every cached entry for records loaded with 0 into one payload and
 * sends it through parseResultCode. Disk and record-store work runs while holding the main
 * Looper's monitor, and most failures are caught and reported or printed rather than thrown.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.obfuscator.runtime.strings.codec.StringDecryptor.decrypt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the log type, the shouldCache gate and the buildKey content. The type picks
 * the cache directory, the file path and the record class through LogDispatcher.
 */
public abstract class BaseCacheManager {

    /**
     * Passed to LogDispatcher to pick the module name, the record class and the record factory, so
     * every cache path and record this instance touches depends on it.
     */
    private int type = 0;

    /**
     * Opened by uploadIfNeeded and read by readCachedString and hasCached. It stays null until
     * then, or after a failed open, and in that case reads return null and lookups return false.
     */
    private DiskCache diskCache;
    /**
     * Created on the first getCacheWriter call and reused afterwards, so it stays bound to the
     * store that was passed in first.
     */
    private CacheWriter writer;
    /**
     * Set by reportError. uploadPendingLogs reads its key and device info, so an earlier
     * reportError call must have set it.
     */
    private RequestConfig request;

    protected BaseCacheManager(int logType) {
        this.type = logType;
    }

    /**
     * Static, so all instances share it. The synchronized wrapper guards single calls, but
     * iteration still needs a lock on the list itself.
     */
    static final List<ContextListener> listeners = Collections
            .synchronizedList(new ArrayList<ContextListener>());

    public static interface ContextListener {
        public void onContextReady(Context ctx);
    }

    public static List<ContextListener> getListeners() {
        return listeners;
    }

    /**
     * Runs on every uploadIfNeeded call. openDiskCache returns null on failure, so a failed open
     * leaves the field null.
     */
    private void initDiskCache(final Context context) {
        try {
            this.diskCache = openDiskCache(context, this.getCachePath());
        } catch (Throwable e) {
            CrashReporter.reportException(e, decrypt(""), decrypt(""));
        }
    }

    /**
     * 记录异常错误日志到磁盘缓存，作为异常统计。
     */
    void reportThrowable(final RequestConfig requestConfig,
                         final Context context, final Throwable e,
                         final String stack, final String buildingId,
                         final String floorName) {
        // e.toString() supplies the error text, which is the class name plus its message, while
        // the formatted stack travels separately.
        reportError(requestConfig, context, toText(e), stack, buildingId,
                floorName);
    }

    private String toText(final Throwable e) {
        return e.toString();
    }


    void reportError(final RequestConfig requestConfig,
                     final Context context, final String errorInfo,
                     final String stack, final String buildingId,
                     final String floorName) {

        // Stored so that a later uploadPendingLogs can reuse this config's key and device info.
        this.setRequest(requestConfig);
        final String timestamp = CacheUtil.currentTimestamp();
        final String deviceInfo = BaseCacheManager.deviceInfoFor(context,
                requestConfig);
        final String appSignature = AppInfoUtil.getKey(context);

        // A null or empty error text writes nothing and saves no record.
        if (null != errorInfo && !"".equals(errorInfo)) {

            int logType = this.getType();

            final String key;
            final String params;
            final String content;

            StringBuilder sb = new StringBuilder();
            // Content is an optional building part, then an optional floor part, then the stack.
            // With both ids null, the content is exactly the stack.
            if (null != buildingId) {
                sb.append(decrypt("")).append(buildingId);
            }
            if (null != floorName) {
                sb.append(decrypt("")).append(floorName)
                        .append(decrypt("")).append(decrypt(""));
            }
            sb.append(stack);

            content = sb.toString();

            // The key digests only the stack, so the same stack reported for two buildings gets
            // the same key, and saveToDisk skips the second report because the key already exists.
            key = hashKey(stack);

            params = CacheUtil.joinParams(appSignature, deviceInfo, timestamp,
                    logType, errorInfo, content);

            // An empty joined string means there is nothing to store.
            if (null == params || "".equals(params)) {
                return;
            }

            boolean saved = false;

            String encrypted = null;
            // Any failure here yields null, and that null is still handed to saveToDisk.
            encrypted = decryptFromCache(context, params);

            final String filePath = this.getCachePath();

            // The main Looper object serves as a process-wide lock shared with uploadIfNeeded,
            // uploadPendingLogs and loadRecords, so writes, uploads and stat reads never overlap.
            synchronized (Looper.getMainLooper()) {

                final RecordStore store = new RecordStore(context);

                saved = saveToDisk(context, key, filePath, encrypted, store);

                // Saves a new record with state 0, the config key as signature and the digest as
                // name. The digest name is what later ties the record to its disk entry.
                recordResult(store, requestConfig.getKey(), key, logType, saved);
            }
        }

    }

    public static String deviceInfoFor(final Context context,
                                       final RequestConfig requestConfig) {
        return CacheUtil.buildDeviceInfo(context, requestConfig);
    }

    /**
     * Returns null when formatting the stack throws, and checkAndReport treats null as nothing to
     * report.
     */
    protected String describeThrowable(final Throwable t) {
        String descStr = null;
        try {
            descStr = stackTraceOf(t);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return descStr;
    }

    void uploadIfNeeded(final Context context) {
        try {

            // The subclass decides whether uploading may run now.
            if (!shouldCache(context)) return;

            synchronized (Looper.getMainLooper()) {

                // Opens the same directory that saveToDisk writes to, so entries written since the
                // last upload are visible.
                initDiskCache(context);

                final RecordStore store = new RecordStore(context);

                // Records loaded with 2 are reconciled before the main batch: ones still on disk
                // are re-inserted and the rest are deleted.
                loadAndSend(store, this.getType());

                final List<? extends CacheRecord> allRecords = store.loadRecords(0, LogDispatcher.getModuleClass(getType()));

                if (null == allRecords || allRecords.size() == 0) return;

                final String payload = buildPayload(allRecords, context);

                if (null == payload) return;

                // A result of 1 means the upload is treated as failed, so each record is re-filed
                // while its disk entry still exists. Any other code leaves the records as they
                // are.
                int responseCode = BaseCacheManager.parseResultCode(payload);

                if (responseCode == 1) {
                    resendItems(allRecords, store, this.getType());
                }
            }

        } catch (Throwable e) {
            CrashReporter.reportException(e, decrypt(""), decrypt(""));
        }
    }

    protected abstract boolean shouldCache(Context context);

    /**
     * Sends nothing itself. It loads the records stored with 2 and runs them through resendItems,
     * and any error is reported and ignored.
     */
    private void loadAndSend(final RecordStore store, final int type) {

        try {

            final List<? extends CacheRecord> records = store.loadRecords(
                    2, LogDispatcher.getModuleClass(type));

            resendItems(records, store, type);
        } catch (Throwable e) {
            CrashReporter.reportException(e, decrypt(""), decrypt(""));
        }
    }

    /**
     * Wraps the encrypted device info and each readable entry, with its record version appended,
     * in fixed text. Example: three records with one missing on disk yield two entries and one
     * separator. No readable entry returns null, so no request is made.
     */
    private String buildPayload(
            final List<? extends CacheRecord> allRecords,
            final Context context) {

        StringBuilder sb = new StringBuilder();
        String content;
        sb.append(decrypt("")).append(
                getEncryptedDeviceInfo(context)).append(decrypt(""));

        boolean isEmpty = true;

        for (CacheRecord record : allRecords) {

            // The record name doubles as the disk cache key written by saveToDisk.
            content = readCachedString(record.getName());

            if (null == content) continue;

            if ("".equals(content)) continue;

            final String ver = String.valueOf(record.getVersion());

            content = content + decrypt("") + ver;

            // The first entry gets no separator, and every later one is preceded by one.
            if (isEmpty) {
                isEmpty = false;
            } else {
                sb.append(decrypt(""));
            }

            sb.append(decrypt("")).append(content).append(
                    decrypt(""));
        }

        if (isEmpty) return null;

        return sb.append(decrypt("")).toString();
    }

    /**
     * Reads value 0 of the entry completely in 1 KB chunks. Returns null when the cache is not
     * open, the key is absent or reading fails.
     */
    private String readCachedString(final String key) {

        String rawString = null;
        DiskCache.Snapshot snapshot;
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {

            if (null == diskCache) return null;

            snapshot = diskCache.getSnapshot(key);

            if (null == snapshot) return null;

            is = snapshot.getStream(0);

            bos = new ByteArrayOutputStream();

            byte[] buf = new byte[1024];

            int len = -1;

            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }

            rawString = AppUtil.bytesToString(bos.toByteArray());

        } catch (Throwable e) {
            CrashReporter.reportException(e, decrypt(""), decrypt(""));
        } finally {

            if (null != bos) {

                try {
                    bos.close();
                } catch (IOException e) {
                    CrashReporter.reportException(e, decrypt(""), decrypt(""));
                }
            }

            if (null != is) {

                try {
                    is.close();
                } catch (IOException e) {
                    CrashReporter.reportException(e, decrypt(""), decrypt(""));
                }
            }
        }

        return rawString;
    }

    private void resendItems(final List<? extends CacheRecord> allRecords,
                             final RecordStore store, final int type) {
        // A null or empty list does nothing.
        if (null == allRecords || allRecords.size() <= 0) return;

        for (CacheRecord record : allRecords) {

            // If the entry still exists on disk, its record is inserted again. Otherwise the
            // record is marked with state 2 and deleted from the store.
            if (hasCached(record.getName())) {

                store.insertRecord(record.getName(), record.getClass());

            } else {

                record.setState(2);

                store.deleteRecord(record);
            }
        }
    }

    /**
     * Returns false when the cache is not open or the lookup throws; in the second case the key is
     * included in the report.
     */
    private boolean hasCached(final String key) {

        boolean has = false;

        if (null != diskCache) {
            try {
                has = this.diskCache.contains(key);
            } catch (Throwable e) {
                CrashReporter.reportException(e, decrypt(""), decrypt("") + key);
            }
        }

        return has;
    }

    private void recordResult(final RecordStore store,
                              final String signature, final String name, final int logType,
                              final boolean saved) {
        // The record class comes from the log type, so each type keeps its records apart.
        final CacheRecord record = LogDispatcher.createModule(logType);

        record.setState(0);
        record.setSignature(signature);
        record.setName(name);

        store.saveRecord(record);
    }

    protected String getCachePath() {
        return LogDispatcher.getModuleName(this.type);
    }

    protected int getType() {
        return this.type;
    }

    protected String hashKey(final String content) {
        return DigestUtil.digestHex(content);
    }

    protected abstract String buildKey(final List<RequestConfig> records);

    /**
     * Opens its own DiskCache on the type's directory with app version 1, one value per entry and
     * a 20 KB limit, and closes it before returning. Returns true only when a new entry was
     * committed. An existing key or any error returns false.
     */
    private boolean saveToDisk(Context context, String key,
                               String cachePath, final String content, final RecordStore store) {

        boolean saved = false;

        String mCachePath = cachePath;

        OutputStream os = null;

        DiskCache cache = null;

        DiskCache.Snapshot snapshot = null;

        try {

            mCachePath = LogDispatcher.getFilePath(context, mCachePath);

            final File dir = new File(mCachePath);
            if (dir.exists() || dir.mkdirs()) {
                cache = DiskCache.open(dir, 1, 1, 20 * 1024); // 20K
            } else {
                return false;
            }

            // The StoreWriter's write(key) inserts a record for that key into the store, using the
            // record class for this type.
            cache.setWriter(getCacheWriter(store));

            // An open snapshot means the key is already cached, so the same content is never
            // stored twice.
            snapshot = cache.getSnapshot(key);

            // only write when the key is not cached yet
            if (null == snapshot) {

                final byte[] rawData = AppUtil.stringToBytes(content);

                final DiskCache.Editor editor = cache.edit(key);
                os = editor.newOutputStream(0);
                os.write(rawData);
                editor.commit();
                cache.flush();

                saved = true;
            }

        } catch (IOException e) {

            saved = false;
            e.printStackTrace();
        } catch (Throwable e) {
            saved = false;
            e.printStackTrace();
        } finally {

            // Resources are released in order: the stream, then the snapshot, then the cache. Each
            // close is guarded so that one failure doesn't skip the others.
            if (null != os) {
                try {
                    os.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (null != snapshot) {
                try {
                    snapshot.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (null != cache && !cache.isClosed()) {
                try {
                    cache.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return saved;
    }

    protected CacheWriter getCacheWriter(final RecordStore store) {

        try {

            if (null == writer) {
                writer = new StoreWriter(store);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return writer;
    }

    /**
     * Inner class, so write reads the enclosing manager's current type for the record class.
     */
    class StoreWriter implements CacheWriter {

        private RecordStore store;

        StoreWriter(final RecordStore store) {
            this.store = store;
        }

        @Override
        public void write(final String key) {
            try {
                this.store.insertRecordQuietly(key, LogDispatcher.getModuleClass(BaseCacheManager.this.getType()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes only the shared field cache opened by uploadIfNeeded. saveToDisk closes its own
     * instance.
     */
    void closeCache() {
        try {
            if (null != diskCache && !diskCache.isClosed()) {
                diskCache.close();
            }
        } catch (IOException e) {
            CrashReporter.reportException(e, decrypt(""), decrypt(""));
        } catch (Throwable e) {
            CrashReporter.reportException(e, decrypt(""), decrypt(""));
        }
    }

    /**
     * Returns null when the directory cannot be created or opening throws, and the caller stores
     * that null.
     */
    private DiskCache openDiskCache(Context context, String cachePath) {

        DiskCache cache = null;
        try {

            cachePath = LogDispatcher.getFilePath(context, cachePath);

            final File dir = new File(cachePath);
            if (dir.exists() || dir.mkdirs()) {
                cache = DiskCache.open(dir, 1, 1, 20 * 1024); // 20K
            }
        } catch (IOException e) {
            CrashReporter.reportException(e, decrypt(""), decrypt(""));
            return null;
        } catch (Throwable e) {
            CrashReporter.reportException(e, decrypt(""), decrypt(""));
            return null;
        }
        return cache;
    }

    private String decryptFromCache(final Context context, String content) {
        String data = null;
        try {
            data = RequestPayload.decryptSafe(context,
                    AppUtil.stringToBytes(content));

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Splits the stack into lines and trims each one. Returns true as soon as any line passes
     * matchesAny. Null input returns false.
     */
    public static boolean containsAnyLine(String[] keywords, String string) {
        boolean containsAny = false;

        if (null == keywords || null == string) return containsAny;

        try {
            String[] cloudStackLines = string.split("\n");

            for (String line : cloudStackLines) {

                if (matchesAny(keywords, line.trim())) return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return containsAny;
    }

    /**
     * A line matches a keyword only if it starts and ends with fixed markers and contains the
     * keyword followed by fixed text. The first keyword that matches returns true.
     */
    public static boolean matchesAny(String[] keywords, String string) {

        boolean containsAny = false;

        if (null == keywords || null == string) return containsAny;

        try {

            for (String keyword : keywords) {

                string = string.trim();

                if (string.startsWith(decrypt("")) && string.contains(keyword
                        + decrypt("")) && string.endsWith(decrypt(""))) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return containsAny;
    }

    public static String stackTraceOf(Throwable throwable) {
        return AppUtil.stackTraceToString(throwable);
    }

    /**
     * Zips the payload and sends it. A response field, if present, is returned as is. Example: an
     * unparsable body returns 1, while a null response or a missing field returns 0. A service
     * error with code 27 gives 0, and any other service error gives 1.
     */
    public static int parseResultCode(String payload) {

        int code = 0;

        byte[] compressedContent = AppUtil.zip(AppUtil.stringToBytes(payload));

        final UploadRequest request = new UploadRequest(compressedContent);

        byte[] response = null;
        String content = null;

        try {

            response = RequestExecutor.getInstance().sendRequest(
                    request);

            if (null != response) {
                content = AppUtil.bytesToString(response);

                try {
                    JSONObject json = new JSONObject(content);

                    String key = decrypt("");

                    if (json.has(key)) {
                        int contentCode = json.getInt(key);
                        return contentCode;
                    }
                } catch (JSONException e) {
                    CrashReporter.reportException(e, decrypt(""), decrypt(""));
                    return 1;
                }
            }
        } catch (ServiceException e) {

            if (e.getErrorCode() == 27) {
                code = 0;
            } else {
                code = 1;
            }
            CrashReporter.reportException(e, decrypt(""), decrypt(""));
        }

        return code;
    }

    /**
     * Appends fixed labels and values in a fixed order. If a lookup throws, the part built so far
     * is returned.
     */
    public static String buildDeviceInfo(final Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(decrypt("")).append(AppInfoUtil.getChannelLogged(context));
            sb.append(decrypt("")).append(DeviceInfo.getDeviceId(context));
            sb.append(decrypt("")).append(AppInfoUtil.getPackageName(context));
            sb.append(decrypt("")).append(android.os.Build.MODEL);
            sb.append(decrypt("")).append(AppInfoUtil.getAppName(context));
            sb.append(decrypt("")).append(AppInfoUtil.getVersionName(context));
            sb.append(decrypt("")).append(android.os.Build.VERSION.RELEASE);
            sb.append(decrypt(""));

        } catch (Throwable e) {
            CrashReporter.reportException(e, decrypt(""), decrypt(""));
        }
        return sb.toString();
    }

    /**
     * Returns null when device info is empty or the call fails. buildPayload then appends the text
     * "null" in its place.
     */
    public static String getEncryptedDeviceInfo(final Context context) {
        String encryptedDeviceInfo = null;
        try {
            String decryptedDeviceInfo = buildDeviceInfo(context);
            if (!"".equals(decryptedDeviceInfo)) {
                encryptedDeviceInfo = RequestPayload.decryptToString(context,
                        AppUtil.stringToBytes(decryptedDeviceInfo));
            }
        } catch (Throwable e) {
            CrashReporter.reportException(e, decrypt(""),
                    decrypt(""));
        }
        return encryptedDeviceInfo;
    }

    protected void setRequest(RequestConfig request) {
        this.request = request;
    }

    /**
     * Uses the first stored config whose segments match a stack line and reports the stack with
     * its newlines replaced. Failing that, a stack containing a fixed marker is reported under a
     * default config. With no stored configs, nothing is reported.
     */
    void checkAndReport(final Context context, final Throwable e,
                        final String buildingId, final String floorName) {
        List<RequestConfig> configs = loadRecords(context);
        if (null == configs || configs.size() == 0) return;

        String stack = describeThrowable(e);

        if (null == stack || "".equals(stack)) return;

        for (RequestConfig config : configs) {
            if (containsAnyLine(config
                    .getSegments(), stack)) {
                reportThrowable(config, context, e, stack
                                .replaceAll("\n", decrypt("")), buildingId,
                        floorName);
                return;
            }
        }

        if (stack.contains(decrypt(""))) {

            try {

                final RequestConfig defaultCfg = AppUtil.buildConfig();

                reportThrowable(defaultCfg, context, e, stack, buildingId,
                        floorName);

            } catch (ServiceException e1) {

                e1.printStackTrace();
            }
        }
    }

    /**
     * Follows the same store path as reportError, but the content comes from the subclass's
     * buildKey and the error text is fixed.
     */
    void uploadPendingLogs(final Context context) {

        final List<RequestConfig> allRecords = loadRecords(context);

        if (null == allRecords || allRecords.size() == 0) return;

        final String content = buildKey(allRecords);

        if (null == content || "".equals(content)) return;

        final String key;
        final String params;
        final String timestamp = CacheUtil.currentTimestamp();
        final String deviceInfo = CacheUtil.buildDeviceInfo(context,
                this.request);
        final String appSignature = AppInfoUtil.getKey(context);
        final String errorInfo = decrypt("");

        final int logType = this.getType();
        key = hashKey(content);

        params = CacheUtil.joinParams(appSignature, deviceInfo, timestamp,
                logType, errorInfo, content);

        if (null == params || "".equals(params)) return;

        boolean saved = false;

        String encrypted = null;
        encrypted = decryptFromCache(context, params);

        final String filePath = this.getCachePath();

        synchronized (Looper.getMainLooper()) {

            final RecordStore store = new RecordStore(context);

            saved = saveToDisk(context, key, filePath, encrypted, store);

            recordResult(store, request.getKey(), key, logType, saved);
        }

    }

    /**
     * Reads the stored configs under the shared lock, and any failure returns null, which callers
     * treat as empty.
     */
    private List<RequestConfig> loadRecords(Context context) {

        synchronized (Looper.getMainLooper()) {
            List<RequestConfig> configs = null;
            try {
                configs = new StatStore(context, false)
                        .loadStats();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return configs;
        }
    }
}
