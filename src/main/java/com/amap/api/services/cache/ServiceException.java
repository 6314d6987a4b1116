/*
 * An exception built from a message string. The constructor stores the message, gives the type,
 * suggestion and detail their defaults, sets the code to -1, and then looks the message up among
 * fixed strings to choose a code. The getters return the stored fields, and the two-argument form
 * adds a detail once the lookup is done.
 */
package com.amap.api.services.cache;

import com.encrypted.strings.core.runtime.StringDecryptor;

public class ServiceException extends Exception {
    private String b_3;
    /**
     * The error code. It stays -1 when a finds no matching message.
     */
    private int e;
    private String a;
    private String c;
    private String d;

    public ServiceException(String str, String str2) {
        this(str);
        this.b_3 = str2;
    }

    public ServiceException(String str) {
        super(str);
        this.a = StringDecryptor.decrypt("");
        this.b_3 = "";
        this.c = StringDecryptor.decrypt("");
        this.d = StringDecryptor.decrypt("");
        this.e = -1;
        // Replaces the default set just above, so getErrorMessage returns exactly the message
        // passed in.
        this.a = str;
        // Runs after the defaults are set, so codes whose branch sets no type or suggestion keep
        // those defaults.
        a(str);
    }

    public String getErrorMessage() {
        return this.a;
    }

    public String getErrorType() {
        return this.c;
    }

    public String getSuggestion() {
        return this.d;
    }

    public String getDetail() {
        return this.b_3;
    }

    public int getErrorCode() {
        return this.e;
    }

    // Maps the message to an error code and, for some codes, to a type and a suggestion.
    private void a(String str) {
        // The first matching branch wins. A null message matches none, since equals(null) is
        // false, and ends with code -1. Codes 21 and 23 to 30 also set a type and a suggestion;
        // 22, 31, 32, 1 to 8 and 101 set only the code.
        if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 21;
            this.c = StringDecryptor.decrypt("");
            this.d = StringDecryptor.decrypt("");
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 22;
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 23;
            this.c = StringDecryptor.decrypt("");
            this.d = StringDecryptor.decrypt("");
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 24;
            this.c = StringDecryptor.decrypt("");
            this.d = StringDecryptor.decrypt("");
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 25;
            this.c = StringDecryptor.decrypt("");
            this.d = StringDecryptor.decrypt("");
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 26;
            this.c = StringDecryptor.decrypt("");
            this.d = StringDecryptor.decrypt("");
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 27;
            this.c = StringDecryptor.decrypt("");
            this.d = StringDecryptor.decrypt("");
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 28;
            this.c = StringDecryptor.decrypt("");
            this.d = StringDecryptor.decrypt("");
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 29;
            this.c = StringDecryptor.decrypt("");
            this.d = StringDecryptor.decrypt("");
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 30;
            this.c = StringDecryptor.decrypt("");
            this.d = StringDecryptor.decrypt("");
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 31;
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 32;
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 1;
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 2;
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 3;
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 4;
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 5;
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 6;
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 7;
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 8;
        } else if (StringDecryptor.decrypt("").equals(str)) {
            this.e = 101;
        } else {
            this.e = -1;
        }
    }
}
