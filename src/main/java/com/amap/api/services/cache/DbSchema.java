package com.amap.api.services.cache;

import android.database.sqlite.SQLiteDatabase;

/**
 * A database that EntityDao opens: its name, version and tables.
 */
public interface DbSchema {
    String getDatabaseName();

    int getDatabaseVersion();

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
