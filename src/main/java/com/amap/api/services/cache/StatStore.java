/*
 * Persists RequestConfig rows in the DatabaseSchema database. The safe flag only chooses how a
 * failure to open the store is handled: printed when true, reported to CrashReporter when false. A
 * later saveStat reopens the store with reporting on. saveStat queries by the config's encoded key
 * and inserts when no row matches. It updates only when none of the matching rows equals the new
 * config, and otherwise leaves the table unchanged.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.text.crypto.core.util.StringDecryptor;

import java.util.Iterator;
import java.util.List;

public class StatStore {
    private EntityDao store;
    private Context context;

    public StatStore(Context context, boolean safe) {
        this.context = context;
        this.store = this.openStore(this.context, safe);
    }

    private EntityDao openStore(Context context, boolean safe) {
        EntityDao dao = null;

        try {
            dao = new EntityDao(context, EntityDao.getInstance(DatabaseSchema.class));
        } catch (Throwable throwable) {
            if(!safe) {
                CrashReporter.reportException(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else {
                throwable.printStackTrace();
            }
        }

        return dao;
    }

    public void saveStat(RequestConfig stat) {
        if(stat != null) {
            try {
                if(this.store == null) {
                    this.store = this.openStore(this.context, false);
                }

                String queryKey = RequestConfig.toEncodedParams(stat.getKey());
                List existing = this.store.query(queryKey, RequestConfig.class);
                if(existing != null && existing.size() != 0) {
                    if(this.isNewStat(existing, stat)) {
                        this.store.update(queryKey, stat);
                    }
                } else {
                    this.store.insert(stat);
                }
            } catch (Throwable throwable) {
                CrashReporter.reportException(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                throwable.printStackTrace();
            }
        }

    }

    /**
     * Equality comes from RequestConfig.equals, so a config equal to any stored row never causes
     * an update.
     */
    private boolean isNewStat(List<RequestConfig> existing, RequestConfig stat) {
        Iterator<RequestConfig> iterator = existing.iterator();

        while(iterator.hasNext()) {
            RequestConfig saved = iterator.next();
            if(saved.equals(stat)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Unlike saveStat, this does not reopen a null store. The resulting exception is printed and
     * null is returned, so callers must handle a null list.
     */
    public List<RequestConfig> loadStats() {
        Object result = null;

        try {
            String queryKey = RequestConfig.getFormatName();
            result = this.store.query(queryKey, RequestConfig.class, true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return (List)result;
    }
}
