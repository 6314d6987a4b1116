package com.ta.utdid2.cache;

import com.shield.runtime.text.codec.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * FileStoreManager 用于获取可持久化的 PrefsStore 对象（文件）。
 * 
 * 和SharedPreferences 相同的地方在于，文件的操作都是针对字符串的 key/val 的，不
 * 支持立体结构。
 * 
 */
public class FileStoreManager {

    private static final Object  sLock = new Object();
    private final Object pathLock = new Object();

    private HashMap<File, FileStore> stores = new HashMap<File, FileStore>();
    private File baseDir;

    /**
     * Creates a new manager for files in the root directory of {@code dir}.
     * 
     * @param dir the directory in which the files will be created
     * @throws RuntimeException if {@code dir} is null or empty
     */
    public FileStoreManager(String dir) {
        if (dir == null || dir.length() <= 0) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        }
        baseDir = new File(dir);
    }

    /**
     * This function finds the file relative to the given base directory.
     * 
     * @param base the base directory of the file from which the search will be
     *            performed
     * @param filename the name of the file
     * @return the file object to look for
     * @throws IllegalArgumentException if the file name contains a path separator
     */
    private File childFile(File base, String filename) {
        if (filename.indexOf(File.separatorChar) >= 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + filename + StringDecryptor.decrypt(""));
        }
        return new File(base, filename);
    }

    /**
     * Returns the base directory of this manager.
     * @return the base directory
     */
    private File getBaseDir() {
        synchronized (pathLock) {
            return baseDir;
        }
    }

    /**
     * Returns a File object associated with the provide name. There is no
     * guarantee of its existence.
     * @param name the name of the file
     * @return the file object
     */
    private File fileFor(String name) {
        return childFile(getBaseDir(), name + StringDecryptor.decrypt(""));
    }

    /**
     * Retrieve and hold the contents of the preferences file 'name', returning
     * a PrefsStore through which you can retrieve and modify its values.
     * 
     * @param name Desired prefs file
     * @param mode Operating mode, kept with a newly created store
     * 
     * @return The single PrefsStore instance that can be used to retrieve and
     *         modify the preference values.
     */
    public PrefsStore getStore(String name, int mode) {
        File file = fileFor(name);
        FileStore store;
        synchronized (sLock) {
            store = stores.get(file);
            if (store != null && !store.isValid()) {
                return store;
            }
        }

        // 检查backupfile 是否存在
        File backupFile = backupFileOf(file);
        if (backupFile.exists()) {
            file.delete();
            backupFile.renameTo(file);
        }
        if (file.exists()) {
            file.canRead();
        }

        // 存在就读
        Map<String, ?> map = null;
        if (file.exists() && file.canRead()) {
            FileInputStream str = null;
            try {
                str = new FileInputStream(file);
                map = XmlPrefs.readMap(str);
                str.close();
            } catch (XmlPullParserException e) {
                // 解析失败时再按原始字节读一遍文件
                try {
                    str = new FileInputStream(file);
                    int length = str.available();
                    byte fileStr[] = new byte[length];
                    str.read(fileStr);
                    String fileTxt = new String(fileStr, 0, fileStr.length, StringDecryptor.decrypt(""));
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    if (str != null) {
                        try {
                            str.close();
                        } catch (Throwable th) {
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if (str != null) {
                    try {
                        str.close();
                    } catch (Throwable th) { }
                }
            }
        }

        synchronized (sLock) {
            if (store != null) {
                store.setData(map);
            } else {
                store = stores.get(file);
                if (store == null) {
                    store = new FileStore(file, mode, map);
                    stores.put(file, store);
                }
            }
        }
        return store;
    }

    /**
     * Returns the backup file of the given file
     * @param prefsFile the file to get a backup for
     * @return The backup file
     */
    private static File backupFileOf(File prefsFile) {
        return new File(prefsFile.getPath() + StringDecryptor.decrypt(""));
    }

    // /////////////////////////////////////////////////////////////////////////////////////
    // ////////////// Inner classes /////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////

    /**
     * 实现保存的preferences store 对象。
     * 数据的commit同步写入文件中。
     * 
     */
    private static final class FileStore implements PrefsStore {

        private static final Object instanceLock = new Object();
        private final File file;
        private final File backupFile;
        private final int mode;

        private boolean valid = false;

        private Map data;
        private WeakHashMap<PrefsChangeListener, Object> listeners;

        /**
         * Construct the FileStore
         */
        FileStore(File file, int mode, Map map) {
            this.file = file;
            backupFile = backupFileOf(file);
            this.mode = mode;
            data = map == null ? new HashMap() : map;
            listeners = new WeakHashMap<PrefsChangeListener, Object>();
        }

        @Override
        public boolean isPersisted() {
            if (file != null) {
                File current = new File(file.getAbsolutePath());
                return current.exists();
            } else
                return false;
        }

        public void setValid(boolean v) {
            synchronized (this) {
                valid = v;
            }
        }

        public boolean isValid() {
            synchronized (this) {
                return valid;
            }
        }

        /**
         * Set the data obtained from the file; the store will hold it.
         * 
         * @param m The map to store as the new data
         */
        public void setData(Map m) {
            if (m != null) {
                synchronized (this) {
                    data = m;
                }
            }
        }

        /**
         * Returns a copy of the map that contains all key/value pairs.
         */
        @Override
        @SuppressWarnings("unchecked")
        public Map<String, ?> getAll() {
            synchronized (this) {
                return new HashMap(data);
            }
        }

        /**
         * Returns the String associated with the given name
         * @param name The name of the value to retrieve
         * @param defaultValue The value to return if this name has not been set
         * @return The value associated with the name
         */
        @Override
        public String getString(String name, String defaultValue) {
            synchronized (this) {
                String v = (String) data.get(name);
                return v != null ? v : defaultValue;
            }
        }

        /**
         * Returns the value associated with the given name
         * @param name The name of the value to retrieve
         * @param defaultValue The value to return if this name has not been set
         * @return The value associated with the name
         */
        @Override
        public long getLong(String name, long defaultValue) {
        	synchronized (this) {
        		Long v = (Long) data.get(name);
        		return v != null ? v.longValue() : defaultValue;
        	}
        }

        /**
         * Returns a new editor associated with this store
         * @return The new editor
         */
        @Override
        public PrefsEditor edit() {
            return new FileEditor();
        }

        private FileOutputStream openOutput(File name) {
            FileOutputStream f = null;

            try {
                f = new FileOutputStream(name);
            } catch (FileNotFoundException e) {

                File parent = name.getParentFile();
                if (!parent.mkdir()) {
                    return null;
                }

                try {
                    f = new FileOutputStream(name);
                } catch (FileNotFoundException e2) {
                    return null;
                }
            }

            return f;
        }

        private boolean writeToFile() {
            boolean ok = false;

            // Rename the current file
            if (file.exists()) {
                if (!backupFile.exists()) {
                    if (!file.renameTo(backupFile)) {
                        return ok;
                    }
                } else {
                    file.delete();
                }
            }

            // Attempt to write the file, delete the backup and return true
            // as atomically as possible. If writing fails, delete the new
            // file; next time we will restore from the backup.
            try {
                FileOutputStream outStr = openOutput(file);
                if (outStr != null) {
                    XmlPrefs.writeMap(data, outStr);
                    outStr.close();
                    backupFile.delete();
                    ok = true;
                    
                }
            } catch (XmlPullParserException e) {
                if (file.exists()) {
                    file.delete();
                }

            } catch (IOException e) {
                if (file.exists()) {
                    file.delete();
                }
            }
            return ok;
        }

        /**
         * A mutable {@code PrefsStore} interface. Track all
         * of the modifications made to an instance of a {@code PrefsStore}.
         *
         */
        public final class FileEditor implements PrefsEditor {

            private final Map<String, Object> pending;
            private boolean cleared;

            /**
             * Construct the editor object
             */
            FileEditor() {
                pending = new HashMap<String, Object>();
                cleared = false;
            }

            /**
             * @see PrefsEditor#putString(String, String)
             */
            @Override
            public PrefsEditor putString(String name, String value) {
                synchronized (this) {
                    pending.put(name, value);
                    return this;
                }
            }

            /**
             * @see PrefsEditor#putInt(String, int)
             */
            @Override
            public PrefsEditor putInt(String name, int value) {
                synchronized (this) {
                    pending.put(name, value);
                    return this;
                }
            }

            /**
             * @see PrefsEditor#putLong(String, long)
             */
            @Override
            public PrefsEditor putLong(String name, long value) {
                synchronized (this) {
                    pending.put(name, value);
                    return this;
                }
            }

            /**
             * @see PrefsEditor#putFloat(String, float)
             */
            @Override
            public PrefsEditor putFloat(String name, float value) {
                synchronized (this) {
                    pending.put(name, value);
                    return this;
                }
            }

            /**
             * @see PrefsEditor#putBoolean(String, boolean)
             */
            @Override
            public PrefsEditor putBoolean(String name, boolean value) {
                synchronized (this) {
                    pending.put(name, value);
                    return this;
                }
            }

            /**
             * @see PrefsEditor#remove(String)
             */
            @Override
            public PrefsEditor remove(String name) {
                synchronized (this) {
                    pending.put(name, this);
                    return this;
                }
            }

            /**
             * @see PrefsEditor#clear()
             */
            @Override
            public PrefsEditor clear() {
                synchronized (this) {
                    cleared = true;
                    return this;
                }
            }

            /**
             * @see PrefsEditor#commit()
             */
            @Override
            public boolean commit() {
                boolean rc;

                boolean hasListeners;
                List<String> keysModified = null;
                Set<PrefsChangeListener> listeners = null;
                synchronized (sLock) {
                    hasListeners = FileStore.this.listeners.size() > 0;
                    if (hasListeners) {
                        keysModified = new ArrayList<String>();
                        listeners = new HashSet<PrefsChangeListener>(FileStore.this.listeners.keySet());
                    }
                    synchronized (FileStore.this) {
                        synchronized (this) {
                            if (cleared) {
                                data.clear();
                                cleared = false;
                            }
                            Set<Map.Entry<String, Object>> modified = pending.entrySet();
                            for (Map.Entry<String, Object> entry : modified) {
                                String k = entry.getKey();
                                Object v = entry.getValue();
                                if (v == this) {
                                    data.remove(k);
                                } else {
                                    data.put(k, v);
                                }
                                if (hasListeners) {
                                    keysModified.add(k);
                                }
                            }
                            pending.clear();
                        }
                    }
                    rc = writeToFile();
                    if (rc) {
                        FileStore.this.setValid(true);// 每次更新都需要初始化
                    }
                }

                if (hasListeners) {
                    for (int i = keysModified.size() - 1; i >= 0; i--) {
                        String key = keysModified.get(i);
                        for (PrefsChangeListener listener : listeners) {
                            if (listener != null) {
                                listener.onChanged(FileStore.this, key);
                            }
                        }
                    }
                }
                return rc;
            }
        }
    }
}
