/*
 * Stores CacheRecord subclasses in the DatabaseSchema database, keyed by record name. saveRecord
 * looks up an existing row by name. When one is found, only that stored row's version changes and
 * the row is written back; when none is found, the new record is inserted. insertRecord and
 * insertRecordQuietly both run storeRecord, which deletes the rows matching the key, and differ
 * only in how errors are reported.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.text.crypto.core.util.StringDecryptor;

import java.util.List;

public class RecordStore {
    private EntityDao store;

    public RecordStore(Context context) {
        try {

            // If construction fails, store stays null. Later methods then throw inside their try
            // blocks, and saveRecord, which has none, throws to its caller.
            this.store = new EntityDao(context, EntityDao.getInstance(DatabaseSchema.class));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public void insertRecord(String key, Class<? extends CacheRecord> recordClass) {
        try {
            this.storeRecord(key, recordClass);
        } catch (Throwable throwable) {
            CrashReporter.reportException(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

    }

    public void insertRecordQuietly(String key, Class<? extends CacheRecord> recordClass) {
        try {
            this.storeRecord(key, recordClass);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    private void storeRecord(String key, Class<? extends CacheRecord> recordClass) {
        String queryKey = CacheRecord.toKeyString(key);
        this.store.delete(queryKey, recordClass);
    }

    public List<? extends CacheRecord> loadRecords(int limit, Class<? extends CacheRecord> recordClass) {
        Object records = null;

        try {
            // The int is not used as a row count here. toIdKey formats it into a query, and the
            // matching rows are returned; on error the result is null.
            String queryKey = CacheRecord.toIdKey(limit);
            records = this.store.query(queryKey, recordClass);
        } catch (Throwable throwable) {
            CrashReporter.reportException(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return (List)records;
    }

    public void saveRecord(CacheRecord record) {
        if(record != null) {
            String queryKey = CacheRecord.toKeyString(record.getName());
            List records = this.store.query(queryKey, record.getClass(), true);
            if(records != null && records.size() != 0) {
                CacheRecord existing = (CacheRecord)records.get(0);
                // For example, a stored row at version 3 becomes 4 when the incoming state is 0,
                // and 0 for any other state. No other field of the incoming record is written.
                if(record.getState() == 0) {
                    existing.setVersion(existing.getVersion() + 1);
                } else {
                    existing.setVersion(0);
                }

                this.store.update(queryKey, existing, true);
            } else {
                this.store.insert(record, true);
            }
        }

    }

    /**
     * Writes the record's fields over the row matching its name. A null record throws at getName,
     * and that exception is reported.
     */
    public void deleteRecord(CacheRecord record) {
        try {
            String queryKey = CacheRecord.toKeyString(record.getName());
            this.store.update(queryKey, record);
        } catch (Throwable throwable) {
            CrashReporter.reportException(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

    }
}
