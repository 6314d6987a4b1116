/*
 * Reads and writes a single ConfigRecord in the database defined by DatabaseSchema. The EntityDao
 * is opened in the constructor. If that failed and left it null, loadConfig and saveConfig reopen
 * it lazily. Both methods query with the same fixed key. saveConfig updates when a matching row
 * exists and inserts otherwise, so a second save updates instead of inserting again. Errors go to
 * CrashReporter instead of the caller.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.text.crypto.core.util.StringDecryptor;

import java.util.List;

public class ConfigStore {
    private EntityDao store;
    private Context context;

    public ConfigStore(Context context) {
        this.context = context;
        this.store = this.openStore(this.context);
    }

    /**
     * Returns null when construction throws. The failure is reported, so callers must null-check
     * the store before use.
     */
    private EntityDao openStore(Context context) {
        EntityDao dao = null;

        try {
            dao = new EntityDao(context, EntityDao.getInstance(DatabaseSchema.class));
        } catch (Throwable throwable) {
            CrashReporter.reportException(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return dao;
    }

    public ConfigRecord loadConfig() {
        try {
            if(this.store == null) {
                this.store = this.openStore(this.context);
            }

            String queryKey = StringDecryptor.decrypt("");
            List result = this.store.query(queryKey, ConfigRecord.class);
            // Only the first matching row is returned. With no match, or on any error, the method
            // returns null.
            if(result.size() > 0) {
                return (ConfigRecord)result.get(0);
            }
        } catch (Throwable throwable) {
            CrashReporter.reportException(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return null;
    }

    public void saveConfig(ConfigRecord config) {
        if(config != null) {
            try {
                if(this.store == null) {
                    this.store = this.openStore(this.context);
                }

                String queryKey = StringDecryptor.decrypt("");
                List existing = this.store.query(queryKey, ConfigRecord.class);
                if(existing != null && existing.size() != 0) {
                    this.store.update(queryKey, config);
                } else {
                    this.store.insert(config);
                }
            } catch (Throwable throwable) {
                CrashReporter.reportException(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }

    }
}
