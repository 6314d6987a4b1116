/*
 * Keeps string settings in an app SharedPreferences file and mirrors them into a file store in a
 * subdirectory of external storage. The constructor reads a stored time value from each side,
 * copies the whole content of one side over the other by comparing those times, then may stamp
 * both with the current time. putString and remove queue changes in two lazily created editors,
 * and nothing reaches disk until commit, which stamps the time unless preferInternal is set,
 * commits both editors and may reopen or re-create the external store. getString reads the
 * internal copy first and falls back to the external one.
 */
package com.ta.utdid2.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.shield.runtime.text.codec.StringDecryptor;
import com.ta.utdid2.common.utils.StringUtils;

import java.io.File;
import java.util.Map;
import java.util.Set;

/**
 * 另外一个类缓存，用于将配置信息在SharedPreferences 和外部缓存中均在保存一份数据的情况。
 * 外部缓存可重复利用（写入多次）。
 * 
 */
public class CachePreferences {
    /**
     * Used both as the SharedPreferences name and as the store name passed to FileStoreManager, so
     * the two copies share one name.
     */
    private String	      prefsName       = "";
    /**
     * Kept so commit can reopen the external directory if the file store was never created in the
     * constructor.
     */
    private String	      subDirName      = "";

    private boolean	      compatMode      = false;

    /**用于表明外部缓存存储可用*/
    private boolean	      externalAvailable = false;

    /**用于表明外部缓存存储可读写*/
    private boolean	      externalWritable = false;

    /**表示应用durable的preference,如果externalWritable,则同时会被镜像*/
    private SharedPreferences prefs            = null;


    /**
     * External mirror; stays null when external storage is unusable, the context is null or the
     * subdirectory name is empty.
     */
    private PrefsStore fileStore = null;

    /**Edit对象*/
    private SharedPreferences.Editor prefsEditor = null;

    /**
     * Created only when externalWritable is true, so with read-only media writes go to the
     * internal copy alone.
     */
    private PrefsStore.PrefsEditor fileEditor   = null;

    private Context      mContext      = null;

    /**
     * Set by openExternalStore as a side effect; commit later uses it to re-obtain the store after
     * writing.
     */
    private FileStoreManager externalStore = null;

    /**为true时，提交时不更新时间戳，启动时按另一套时间戳规则同步*/
    private boolean preferInternal = false;

    /**
     * Order matters: storage state is read first, then the external store is opened, then the two
     * copies are synced, and only then is the time stamped. With preferInternal false and stored
     * times of 5 (internal) and 3 (file), the internal content is copied to the file and both
     * sides are then stamped with the current time.
     */
    public CachePreferences(Context context, String subContext, String name,
            boolean isCompanyAppID, boolean preferInternal) {
        compatMode  = isCompanyAppID;
        this.preferInternal = preferInternal;

        prefsName   = name;
        subDirName  = subContext;

        long preferTime = 0;
        long fileTime   = 0;

        mContext = context;
        if (context != null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // Zero here means no time was ever stored, or the context is null.
            preferTime = prefs.getLong(StringDecryptor.decrypt(""), 0);
        }

        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The state is compared with two decoded strings. The first match allows reads and writes,
        // the second allows reads only, and any other state allows neither.
        if (StringUtils.isEmpty(state)) {
            externalWritable = false;
            externalAvailable = false;
        } else if (state.equals(StringDecryptor.decrypt(""))) {
            // We can read and write the media
            externalAvailable = true;
            externalWritable  = true;
        } else if (state.equals(StringDecryptor.decrypt(""))) {
            // We can only read the media
            externalAvailable = true;
            externalWritable  = false;
        } else {
      	  // Something else is wrong. It may be one of many other states, but all we need
            // to know is we can neither read nor write
            externalAvailable = false;
            externalWritable  = false;
        }

        if (externalWritable || externalAvailable) {
            if (context != null && !StringUtils.isEmpty(subContext)) {
                externalStore = openExternalStore(subContext);
                if (externalStore != null) {
                    try {
                        fileStore = externalStore.getStore(name, Context.MODE_PRIVATE);
                        // A missing value reads as 0, which the sync rules below treat as never
                        // written.
                        fileTime = fileStore.getLong(StringDecryptor.decrypt(""), 0);
                        if (!preferInternal) {
                            // 检查一下在外部的preference 和在包内部的preference是否相同，如果
                            // 不相同，按照时间来比较，以最新的为准为目标文件写入
                            if (preferTime > fileTime) {
                                // 外部的比较次新
                                migratePrefsToFile(prefs, fileStore);
                                // Re-obtains the store after the migration commit so the handle
                                // matches the file on disk.
                                fileStore = externalStore.getStore(name, Context.MODE_PRIVATE);
                            } else if (preferTime < fileTime) {
                                migrateFileToPrefs(fileStore, prefs);
                                // Reopens the SharedPreferences after migrateFileToPrefs committed
                                // into it.
                                prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                            } else if (preferTime == fileTime) {
                                // 时间相同，默认同步到文件
                                // 开始同步
                                migratePrefsToFile(prefs, fileStore);
                                fileStore = externalStore.getStore(name, Context.MODE_PRIVATE);
                            }
                        } else {
                            // With preferInternal set, the copy direction follows these rules, and
                            // a side whose time is 0 always receives the other side's content. For
                            // example, internal 5 and file 3 copies the file into the internal
                            // copy, and internal 0 and file 3 does the same.
                            preferTime = prefs.getLong(StringDecryptor.decrypt(""), 0);
                            fileTime = fileStore.getLong(StringDecryptor.decrypt(""), 0);
                            if (preferTime < fileTime && preferTime > 0) {// 以preference 为准
                                migratePrefsToFile(prefs, fileStore);
                                fileStore = externalStore.getStore(name, Context.MODE_PRIVATE);
                            } else if (preferTime > fileTime && fileTime > 0) {
                                migrateFileToPrefs(fileStore, prefs);
                                prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                            } else if (preferTime ==0 && fileTime > 0) {
                                migrateFileToPrefs(fileStore, prefs);
                                prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                            } else if (fileTime ==0 && preferTime > 0) {// 以preference 为准
                                migratePrefsToFile(prefs, fileStore);
                                fileStore = externalStore.getStore(name, Context.MODE_PRIVATE);
                            } else if (preferTime == fileTime) {
                                // 时间相同，默认同步到文件
                                // 开始同步
                                migratePrefsToFile(prefs, fileStore);
                                fileStore = externalStore.getStore(name, Context.MODE_PRIVATE);
                            }
                        }
                    } catch (Exception e) {}
                }
            }
        }

        // Equal non-zero times mean the copies already agree, so the method returns without
        // writing a new time. Both zero means a first run, which goes on to stamp both sides.
        if (preferTime == fileTime) {
            // 如果是全0 说明没有写入过
            if (preferTime == 0 && fileTime == 0) {
            } else {
                // 不更新访问时间
                return;
            }
        }

        // preferInternal的时候，只有在两边都没有时间戳时才写入
        long ts = System.currentTimeMillis();
        // With preferInternal set, a time is written only on a first run. Afterwards only the
        // other branches change the times.
        boolean needUpdateTs = true;
        if (preferInternal) {
            if (preferTime == 0 && fileTime == 0) {
            } else {
                needUpdateTs = false;
            }
        }

        if (needUpdateTs) {
            if (prefs != null) {
                SharedPreferences.Editor e = prefs.edit();
                e.putLong(StringDecryptor.decrypt(""), ts);
                e.commit();
            }
            // Failures writing to external storage are swallowed so construction still succeeds
            // with the internal copy.
            try {
                if (fileStore != null) {
                    PrefsStore.PrefsEditor e = fileStore.edit();
                    e.putLong(StringDecryptor.decrypt(""), ts);
                    e.commit();
                }
            } catch (Exception e) {}
        }
    }

    /**
     * 为外部目录创建文件存储管理器。
     * 
     */
    private FileStoreManager openExternalStore(String subContext) {
        // Returns null only when no directory File could be built. The manager itself is not told
        // whether the directory exists.
        File dir = ensureExternalDir(subContext);
        if (dir != null) {
            externalStore = new FileStoreManager(dir.getAbsolutePath());
            return externalStore;
        } else {
            return null;
        }
    }

    /**
     * 目录是否存在。不存在创建目录。
     */
    private File ensureExternalDir(String subContext) {
        File dir = Environment.getExternalStorageDirectory();
        File file = null;
        if (dir != null) {
            // 在SD 上
            String strPath = String.format(StringDecryptor.decrypt(""), dir.getAbsolutePath(), File.separator, subContext);
            file = new File(strPath);

            if (file != null) {
                if (!file.exists()){
                    // The result of mkdirs is not checked, so the File is returned even if the
                    // directory could not be created.
                    file.mkdirs();
                }
            }
        }

        return file;
    }

    /**
     * Makes the file store an exact copy of the supported entries: it is cleared first, then each
     * String, Integer, Long, Float and Boolean entry is copied, and values of any other type are
     * dropped. One commit writes the whole file.
     */
    private void migratePrefsToFile(final SharedPreferences src, final PrefsStore dst) {
        if (src == null || dst == null) {
            return;
        }

        PrefsStore.PrefsEditor e = dst.edit();
        if (e == null) {
            return;
        }

        e.clear();

        Set<?> entries = src.getAll().entrySet();
        for (Object entry : entries) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, ?> kv = (Map.Entry<String, ?>) entry;
            String key = kv.getKey();
            Object v = kv.getValue();
            if (v instanceof String) {
                e.putString(key, (String) v);
            } else if (v instanceof Integer) {
                e.putInt(key, ((Integer) v).intValue());
            } else if (v instanceof Long) {
                e.putLong(key, ((Long) v).longValue());
            } else if (v instanceof Float) {
                e.putFloat(key, ((Float) v).floatValue());
            } else if (v instanceof Boolean) {
                e.putBoolean(key, ((Boolean) v).booleanValue());
            }
        }
        e.commit();
    }

    /**
     * The reverse of migratePrefsToFile: it clears the SharedPreferences and copies only the same
     * five value types, then writes them in one commit.
     */
    private void migrateFileToPrefs(final PrefsStore src, final SharedPreferences dst) {
        if (src == null || dst == null) {
            return;
        }

        SharedPreferences.Editor e = dst.edit();
        if (e == null) {
            return;
        }

        e.clear();

        Map<String, ?> entries = src.getAll();
        Set<String> keys = entries.keySet();
        for (String key : keys) {
            Object v = entries.get(key);
            if (v instanceof String) {
                e.putString(key, (String) v);
            } else if (v instanceof Integer) {
                e.putInt(key, (Integer) v);
            } else if (v instanceof Long) {
                e.putLong(key, (Long) v);
            } else if (v instanceof Float) {
                e.putFloat(key, (Float) v);
            } else if (v instanceof Boolean) {
                e.putBoolean(key, (Boolean) v);
            }
        }
        e.commit();
    }

    /**
     * 验证外部文件对象是否有效
     * @return true if the fileStore is valid
     */
    private boolean ensureFileStoreValid() {
        // If the backing file has vanished, commit rewrites it from the in-memory data through the
        // pending editor. The status from before that rewrite is returned.
        if (fileStore != null) {
            boolean isValid = fileStore.isPersisted();
            if (!isValid) {// 文件被删除了，重新初始化
                commit();
            }
            return isValid;
        } else {
            return false;
        }
    }

    /**
     * 指定外部文件路径，那么沿用Pref 的机制和方法，同步数据到外部文件，保证数据的
     * 写入读出机制。
     * 
    */
    private void prepareEditors() {
        // Each editor is created once and reused across commits, so changes queued since the last
        // commit stay pending until the next one.
        if (prefsEditor == null && prefs != null) {
            prefsEditor = prefs.edit();
        }

        if (externalWritable && fileEditor == null && fileStore != null) {
            fileEditor = fileStore.edit();
        }
        // Runs on every write, so a deleted external file is written again before new changes are
        // queued.
        ensureFileStoreValid();
    }

    public void putString(String key, String value) {
    	// Empty keys and one decoded reserved key are ignored, so callers cannot overwrite the
    	// value stored under that key.
    	if (StringUtils.isEmpty(key) || key.equals(StringDecryptor.decrypt(""))) {
            return;
        }

        prepareEditors();
        if (prefsEditor != null) {
            prefsEditor.putString(key, value);
        }
        if (fileEditor != null) {
            fileEditor.putString(key, value);
        }
    }

    public void remove(String key) {
    	// Uses the same key guard as putString. The removal stays pending until commit.
    	if (StringUtils.isEmpty(key) || key.equals(StringDecryptor.decrypt(""))) {
          return;
        }

        prepareEditors();
        if (prefsEditor != null) {
            prefsEditor.remove(key);
        }
        if (fileEditor != null) {
            fileEditor.remove(key);
        }
    }

    /**
     * 分别尝试commit 到内部和外部存储。
     * @return true if the preferences is saved successfully
     */
    public boolean commit()  {
        // Returns false if either editor's commit fails. A failure on one side does not stop the
        // other side from being written.
        boolean rc = true;

        long ts = System.currentTimeMillis();
        if (prefsEditor != null) {
            if (!preferInternal) {
                if (prefs != null) {
                    // Only the internal copy gets the new time here. The file side receives it
                    // only when its editor shares the same pending changes, which it does not, so
                    // the times can drift apart and be reconciled on the next start.
                    prefsEditor.putLong(StringDecryptor.decrypt(""), ts);
                }
            }
            if (!prefsEditor.commit()) {
                rc = false;
            }
        }

        if (prefs != null && mContext != null) {
            // Reopens the SharedPreferences handle after the commit.
            prefs = mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(state)) {
            if (state.equals(StringDecryptor.decrypt(""))) {
                // A file store missing at this point is created now and filled from a whole-copy
                // migration. The new editor starts empty, so changes queued before this commit are
                // not written to it.
                if (fileStore == null) {
                	FileStoreManager efs = openExternalStore(subDirName);
                    if (efs != null) {
                        fileStore = efs.getStore(prefsName, Context.MODE_PRIVATE);
                        if (!preferInternal) {
                            migratePrefsToFile(prefs, fileStore);
                        } else {
                            migrateFileToPrefs(fileStore, prefs);
                        }
                        fileEditor = fileStore.edit();
                    }
                } else {
                    if (fileEditor != null && !fileEditor.commit()) {
                        rc = false;
                    }
                }
            }
            if (state.equals(StringDecryptor.decrypt(""))
                    || (state.equals(StringDecryptor.decrypt("")) && fileStore != null)) {
                try {
                    if (externalStore != null) {
                        // Re-obtains the store from the manager so later reads see the file as
                        // just written.
                        fileStore = externalStore.getStore(prefsName, Context.MODE_PRIVATE);
                    }
                } catch (Exception e) {

                }
            }
        }

        return rc;
    }

    /**
     * An empty internal value is treated as absent and the external copy is tried instead. With
     * neither copy available the result is "", never null from this method's own defaults.
     */
    public String getString(String key)  {
        ensureFileStoreValid();

        String val = "";
        if (prefs != null) {
            val = prefs.getString(key, "");
            if (!StringUtils.isEmpty(val)) {
                return val;
            }
        }
        if (fileStore != null) {
            val = fileStore.getString(key, "");
            return val;
        } else {
            return "";
        }
    }

}
