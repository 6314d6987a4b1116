/*
 * Supplies one shared schema object naming a version-1 SQLite database whose table is created by a
 * single statement in onCreate.
 */
package com.amap.api.services.cache;

import android.database.sqlite.SQLiteDatabase;

import com.strings.codec.text.util.StringDecoder;

/**
 * 表结构
 * Schema definition for the DEX metadata database.
 */
public class DexDbSchema implements DbSchema {

    private static DexDbSchema instance;

    /**
     * synchronized lazy creation, so every caller gets the same instance.
     */
    public static synchronized DexDbSchema getInstance() {
        if (instance == null) {
            instance = new DexDbSchema();
        }
        return instance;
    }

    private DexDbSchema() {
    }

    @Override
    public String getDatabaseName() {
        return StringDecoder.decode("");
    }

    @Override
    public int getDatabaseVersion() {
        // onUpgrade is empty, so raising this number would leave existing tables unchanged.
        return 1;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // A failed table creation is logged rather than thrown.
            db.execSQL(StringDecoder.decode(""));
        } catch (Throwable t) {
            UpdateVerifier.logError(t, StringDecoder.decode(""),
                StringDecoder.decode(""));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
