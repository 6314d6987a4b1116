/*
 * Describes one cached file record as a row of the annotated table, holding its name, MD5
 * checksum, short name, two version strings and a status. Records are made through the nested
 * Builder: its constructor takes the five descriptive values, its status starts at a decoded
 * default until withStatus replaces it, and build copies every field into a new record. After
 * building, only the status can change, through setStatus. The static encode methods are separate
 * helpers that put their arguments under decoded keys in a HashMap and hand it to
 * EntityDao.toQueryString.
 */
package com.amap.api.services.cache;

import com.textguard.runtime.codec.core.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

@Table(name = "file")
public class FileInfo {

    @Column(name = "fname", type = 6)
    private String fileName;

    @Column(name = "md", type = 6)
    private String md5;

    @Column(name = "sname", type = 6)
    private String shortName;

    @Column(name = "version", type = 6)
    private String version;

    @Column(name = "dversion", type = 6)
    private String dataVersion;

    @Column(name = "status", type = 6)
    private String status;

    public FileInfo(Builder builder) {
        this.fileName = builder.fileName;
        this.md5 = builder.md5;
        this.shortName = builder.shortName;
        this.version = builder.version;
        this.dataVersion = builder.dataVersion;
        status = builder.status;
    }

    /**
     * Private, so code outside this class creates records only through the Builder or the public
     * constructor that takes one.
     */
    private FileInfo() {

    }

    public static class Builder {

        private String fileName;

        private String md5;

        private String shortName;

        private String version;

        private String dataVersion;

        /**
         * Status used when withStatus is never called; it is decoded once, when the Builder is
         * created.
         */
        private String status = StringDecryptor.decrypt("");

        public Builder(String fileName, String md5, String shortName, String dVersion, String version) {
            this.fileName = fileName;
            this.md5 = md5;
            this.shortName = shortName;
            this.version = dVersion;
            this.dataVersion = version;
        }

        /**
         * Returns this builder so calls can be chained, as in new
         * Builder(...).withStatus(s).build().
         */
        public Builder withStatus(String status) {
            this.status = status;
            return this;
        }

        public FileInfo build() {
            return new FileInfo(this);
        }
    }

    /**
     * Each value goes into the map under a key from StringDecryptor, and EntityDao.toQueryString
     * turns the map into the returned string.
     */
    public static String encodePair(String imei, String ip) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecryptor.decrypt(""), imei);
        map.put(StringDecryptor.decrypt(""), ip);
        return EntityDao.toQueryString(map);
    }

    public static String encodePairAlt(String imei, String ip) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecryptor.decrypt(""), imei);
        map.put(StringDecryptor.decrypt(""), ip);
        return EntityDao.toQueryString(map);
    }

    public static String encodeSingle(String ip) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecryptor.decrypt(""), ip);
        return EntityDao.toQueryString(map);
    }

    public static String encodeSingleAlt(String ip) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecryptor.decrypt(""), ip);
        return EntityDao.toQueryString(map);
    }

    /**
     * The order of the put calls does not set the order of entries, since a HashMap has no defined
     * iteration order.
     */
    public static String encodeQuad(String imei, String ip, String opType, String rootCheck) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecryptor.decrypt(""), imei);
        map.put(StringDecryptor.decrypt(""), ip);
        map.put(StringDecryptor.decrypt(""), rootCheck);
        map.put(StringDecryptor.decrypt(""), opType);
        return EntityDao.toQueryString(map);
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public String getShortName() {
        return shortName;
    }

    public String getVersion() {
        return version;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Status is the only field that can change after build.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
