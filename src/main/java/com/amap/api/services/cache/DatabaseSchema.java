/*
 * Describes the SQLite database used by the cache stores: a fixed name, version 1, and an onCreate
 * that runs five statements, three of them built with String.format from a template and an
 * argument. onUpgrade does nothing, so raising the version without adding upgrade steps leaves
 * existing tables as they are.
 */
package com.amap.api.services.cache;

import android.database.sqlite.SQLiteDatabase;

import com.text.crypto.core.util.StringDecryptor;

public class DatabaseSchema implements DbSchema {
    public DatabaseSchema() {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If any statement throws, the remaining ones are skipped and the error is only reported,
        // so creation can end with some tables missing.
        try {
            db.execSQL(StringDecryptor.decrypt(""));
            db.execSQL(String.format(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")));
            db.execSQL(String.format(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")));
            db.execSQL(String.format(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")));
            db.execSQL(StringDecryptor.decrypt(""));
        } catch (Throwable throwable) {
            CrashReporter.reportException(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public String getDatabaseName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }
}
