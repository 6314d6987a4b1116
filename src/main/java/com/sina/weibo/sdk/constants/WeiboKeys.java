/*
 * Holds string constants in three nested holder classes, each filling its public static final
 * fields from StringDecryptor.decrypt calls in a static initializer. Because the fields are
 * assigned at run time rather than from literals, they are not compile-time constants, so callers
 * read them through the holder class instead of having them inlined. Each holder is initialized
 * separately on its first active use, so only the group a caller touches runs its decrypt calls.
 */
package com.sina.weibo.sdk.constants;

import com.obfuscator.runtime.strings.decoder.StringDecryptor;

public class WeiboKeys {
    /**
     * Seventeen values, errorKeyA through errorKeyQ; reading any one of them triggers all
     * seventeen assignments in the static block below.
     */
    public static final class ErrorKeys {
        public static final String errorKeyA;
        public static final String errorKeyB;
        public static final String errorKeyC;
        public static final String errorKeyD;
        public static final String errorKeyE;
        public static final String errorKeyF;
        public static final String errorKeyG;
        public static final String errorKeyH;
        public static final String errorKeyI;
        public static final String errorKeyJ;
        public static final String errorKeyK;
        public static final String errorKeyL;
        public static final String errorKeyM;
        public static final String errorKeyN;
        public static final String errorKeyO;
        public static final String errorKeyP;
        public static final String errorKeyQ;

        /**
         * The constructor is public although every member is static, so instances can be made but
         * carry no state.
         */
        public ErrorKeys() {
        }

        static {
            // Assignments run in textual order, once per class loader. If any decrypt call throws,
            // initialization fails with ExceptionInInitializerError and later uses of ErrorKeys
            // fail with NoClassDefFoundError.
            errorKeyA = StringDecryptor.decrypt("");
            errorKeyB = StringDecryptor.decrypt("");
            errorKeyC = StringDecryptor.decrypt("");
            errorKeyD = StringDecryptor.decrypt("");
            errorKeyE = StringDecryptor.decrypt("");
            errorKeyF = StringDecryptor.decrypt("");
            errorKeyG = StringDecryptor.decrypt("");
            errorKeyH = StringDecryptor.decrypt("");
            errorKeyI = StringDecryptor.decrypt("");
            errorKeyJ = StringDecryptor.decrypt("");
            errorKeyK = StringDecryptor.decrypt("");
            errorKeyL = StringDecryptor.decrypt("");
            errorKeyM = StringDecryptor.decrypt("");
            errorKeyN = StringDecryptor.decrypt("");
            errorKeyO = StringDecryptor.decrypt("");
            errorKeyP = StringDecryptor.decrypt("");
            errorKeyQ = StringDecryptor.decrypt("");
        }
    }
    /**
     * Eighteen values, prefKeyA through prefKeyR, initialized independently of the other two
     * holders.
     */
    public static final class PrefKeys {
        public static final String prefKeyA;
        public static final String prefKeyB;
        public static final String prefKeyC;
        public static final String prefKeyD;
        public static final String prefKeyE;
        public static final String prefKeyF;
        public static final String prefKeyG;
        public static final String prefKeyH;
        public static final String prefKeyI;
        public static final String prefKeyJ;
        public static final String prefKeyK;
        public static final String prefKeyL;
        public static final String prefKeyM;
        public static final String prefKeyN;
        public static final String prefKeyO;
        public static final String prefKeyP;
        public static final String prefKeyQ;
        public static final String prefKeyR;

        static {
            // Same pattern as the error group: each field receives exactly one decrypt result and
            // cannot be reassigned afterward.
            prefKeyA = StringDecryptor.decrypt("");
            prefKeyB = StringDecryptor.decrypt("");
            prefKeyC = StringDecryptor.decrypt("");
            prefKeyD = StringDecryptor.decrypt("");
            prefKeyE = StringDecryptor.decrypt("");
            prefKeyF = StringDecryptor.decrypt("");
            prefKeyG = StringDecryptor.decrypt("");
            prefKeyH = StringDecryptor.decrypt("");
            prefKeyI = StringDecryptor.decrypt("");
            prefKeyJ = StringDecryptor.decrypt("");
            prefKeyK = StringDecryptor.decrypt("");
            prefKeyL = StringDecryptor.decrypt("");
            prefKeyM = StringDecryptor.decrypt("");
            prefKeyN = StringDecryptor.decrypt("");
            prefKeyO = StringDecryptor.decrypt("");
            prefKeyP = StringDecryptor.decrypt("");
            prefKeyQ = StringDecryptor.decrypt("");
            prefKeyR = StringDecryptor.decrypt("");
        }

        public PrefKeys() {
        }
    }
    /**
     * Nine values, urlKeyA through urlKeyI, with the same lazy per-holder initialization.
     */
    public static final class UrlKeys {
        public static final String urlKeyA;
        public static final String urlKeyB;
        public static final String urlKeyC;
        public static final String urlKeyD;
        public static final String urlKeyE;
        public static final String urlKeyF;
        public static final String urlKeyG;
        public static final String urlKeyH;
        public static final String urlKeyI;

        static {
            // A failure here affects only UrlKeys; the other holders still initialize and load on
            // their own.
            urlKeyA = StringDecryptor.decrypt("");
            urlKeyB = StringDecryptor.decrypt("");
            urlKeyC = StringDecryptor.decrypt("");
            urlKeyD = StringDecryptor.decrypt("");
            urlKeyE = StringDecryptor.decrypt("");
            urlKeyF = StringDecryptor.decrypt("");
            urlKeyG = StringDecryptor.decrypt("");
            urlKeyH = StringDecryptor.decrypt("");
            urlKeyI = StringDecryptor.decrypt("");
        }

        public UrlKeys() {
        }
    }
}
