package com.ta.utdid2.cache;

import java.util.Map;

/**
 * A key/value store kept in a file, read and written the way SharedPreferences are.
 */
public interface PrefsStore {

    boolean isPersisted();

    Map<String, ?> getAll();

    String getString(String name, String defaultValue);

    long getLong(String name, long defaultValue);

    PrefsEditor edit();

    /**
     * Collects changes to a store; commit writes them.
     */
    interface PrefsEditor {
        PrefsEditor putString(String name, String value);

        PrefsEditor putInt(String name, int value);

        PrefsEditor putLong(String name, long value);

        PrefsEditor putFloat(String name, float value);

        PrefsEditor putBoolean(String name, boolean value);

        PrefsEditor remove(String name);

        PrefsEditor clear();

        boolean commit();
    }

    /**
     * Told of each key that a commit changed.
     */
    interface PrefsChangeListener {
        void onChanged(PrefsStore store, String key);
    }
}
