/*
 * Stateless helpers: Base64 in NO_WRAP mode, so encoded text has no line breaks and decode expects
 * that form, plus one-shot RSA and AES encryption.
 */
package com.amap.api.services.cache;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base64 text of bytes and back, and the two ciphers the SDK encrypts with: RSA with the server's public key,
 * and AES (CBC, the SDK's fixed IV) with a session key.
 */
public class ByteEncoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static byte[] encryptRsa(byte[] data, PublicKey key) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // PKCS#1 v1.5 padding caps one call at the key size in bytes minus 11, e.g. 245 bytes for
        // a 2048-bit key; longer data makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static byte[] encryptAes(byte[] key, byte[] data) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        try {
            // AppUtil.getSecretBytes() must give 16 bytes, the AES block size, and the key 16, 24
            // or 32 bytes, or init fails.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(AppUtil.getSecretBytes()));
        } catch (GeneralSecurityException e) {
            // Init failures are rethrown as InvalidKeyException so they stay within the declared
            // exceptions.
            throw new InvalidKeyException(e);
        }
        // PKCS5 padding adds 1 to 16 bytes: 20 input bytes give 32 bytes out.
        return cipher.doFinal(data);
    }
}
