/*
 * Computes message digests of files, byte arrays and strings and turns them into hex text through
 * AppUtil. Most algorithm names are fixed constant strings. The string path encodes text with
 * AppUtil.stringToBytes before digesting. Failures never escape: file and byte digests give null,
 * and string digests fall back to an empty byte array, with the error either sent to CrashReporter
 * or only printed.
 */
package com.amap.api.services.cache;

import android.text.TextUtils;

import com.strings.codec.runtime.core.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil
{
    
    /**
     * Returns null for an empty path, for a path that is not an existing regular file, or when any
     * step throws. Otherwise it streams the file through the digester in 2048-byte chunks, so
     * large files are never loaded whole.
     */
    public static String getFileMd5(String path)
    {
        FileInputStream fs = null;
        byte[] data;
        try {
            String md5 = null;
            if(TextUtils.isEmpty(path)){
                return md5;
            }
            File file = new File(path);
            if(!file.isFile() || !file.exists()){
                return md5;
            }
            
            data = new byte[2048];
            MessageDigest digester = MessageDigest.getInstance(StringDecryptor.decrypt(""));

            fs = new FileInputStream(file);
            int i = 0;
            // read returns the number of bytes filled, which can be fewer than 2048 on the last
            // chunk, so only data[0..i) is fed to the digester.
            while((i = fs.read(data)) != -1){
                digester.update(data,0,i);
            }
            md5 = AppUtil.toHexSafe(digester.digest());

            return md5;
        } catch(Throwable e){
		CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return null;
        }finally
        {
            // Runs on every return path, including the early null returns, where fs is still null
            // and nothing is closed.
            if (fs != null)
                try { fs.close(); } catch (IOException e) { CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt("")); }
        }
    }


    public static String md5(String key) {
        // A null key gives null at once. A failing digest gives an empty array, which is then
        // hex-encoded.
        return key == null ? null : AppUtil.toHexSafe(digestOf(key));
    }
    
    public static String md5Hex(byte[] key) {
        return AppUtil.toHexSafe(digestDefault(key));
    }
    /**
     * The algorithm is named by the caller. If getInstance rejects the name or update throws, the
     * error is reported and null is returned.
     */
    public static byte[] digest(byte[] data, String type) {
        byte[] result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            digest.update(data);
            result = digest.digest();
        } catch (Throwable e) {
		CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return result;
    }

    private static byte[] digestDefault(byte[] data) {
        return digest(data, StringDecryptor.decrypt(""));
    }

    /**
     * A null key passes through as null, because digestUtf8 returns null for it. An unknown
     * algorithm or encoding error is reported and turned into an empty array.
     */
    public static byte[] digestOf(String key) {
        byte[] result = null;
        try {
            result = digestUtf8(key);
        } catch (Throwable e) {
		CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            result = new byte[0];
        }
        return result;
    }

    public static String digestHex(String key) {
        return AppUtil.toHexQuiet(digestTrace(key));
    }
    /**
     * Does the same as digestOf, except that a failure is only printed and never reported to
     * CrashReporter.
     */
    private static byte[] digestTrace(String key) {
        byte[] result = null;
        try {
            result = digestUtf8(key);
        } catch (Throwable e) {
		e.printStackTrace();
            result = new byte[0];
        }
        return result;
    }
    /**
     * Shared by digestOf and digestTrace. It lets checked exceptions propagate so that each caller
     * picks its own error handling.
     */
    private static byte[] digestUtf8(String key) throws NoSuchAlgorithmException,UnsupportedEncodingException {
        if (key == null)
            return null;

        MessageDigest digester = MessageDigest.getInstance(StringDecryptor.decrypt(""));

        digester.update(AppUtil.stringToBytes(key));
        return digester.digest();
    }
}
