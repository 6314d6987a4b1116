/*
 * Base class for rows stored through EntityDao. Column annotations map the name, state, version
 * and signature fields. Two static helpers build the query strings that select rows by name key or
 * by id.
 */
package com.amap.api.services.cache;

import com.text.crypto.core.util.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public abstract class CacheRecord {
    @Column(
            name = "b1",
            type = 6
    )
    protected String name;
    /**
     * State starts at -1 and version at 1 until a caller sets them. RecordStore.saveRecord reads
     * state to decide how an existing row's version changes.
     */
    @Column(
            name = "b2",
            type = 2
    )
    protected int state = -1;
    @Column(
            name = "b3",
            type = 2
    )
    protected int version = 1;
    @Column(
            name = "a1",
            type = 6
    )
    private String signature;

    public CacheRecord() {
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The stored signature is the encoded form of the argument, not the raw string.
     */
    public void setSignature(String signature) {
        this.signature = AppUtil.encode(signature);
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Wraps the value in a one-entry map under a fixed column key and lets EntityDao turn that map
     * into a query string.
     */
    public static String toKeyString(String keyValue) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt("MGA="), keyValue);
        return EntityDao.toQueryString(map);
    }

    public static String toIdKey(int id) {
        StringBuilder sb = new StringBuilder();

        // Any failure while appending is printed, and the partly built string is returned,
        // possibly empty.
        try {
            sb.append(StringDecryptor.decrypt("MGM=")).append(StringDecryptor.decrypt("bw==")).append(id);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return sb.toString();
    }
}
