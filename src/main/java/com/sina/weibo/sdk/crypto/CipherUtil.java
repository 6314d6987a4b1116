/*
 * Encrypts and decrypts strings with a javax.crypto Cipher, deriving the key from a hash of a seed
 * and carrying ciphertext as text via ByteCodec. Because encrypt and decrypt each build their own
 * cipher and key, a round trip works only while both use the same transformation, seed and
 * charset. Both report failure by logging and returning null instead of throwing.
 */
package com.sina.weibo.sdk.crypto;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.obfuscator.runtime.strings.decoder.StringDecryptor;
import com.sina.weibo.sdk.utils.LogUtil;

public class CipherUtil {
    
    /**
     * Encodes the token in a named charset, encrypts it, then turns the ciphertext into text; a
     * null token or any failure in cipher setup lands in the catch and yields null.
     */
    public static String encrypt(String token) {
        String encrypted;
        try {
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            cipher.init(Cipher.ENCRYPT_MODE, getKey(StringDecryptor.decrypt("")));
            encrypted = toEncodedString(cipher.doFinal(token.getBytes(StringDecryptor.decrypt(""))));
        } catch (Exception e) {
            LogUtil.e(StringDecryptor.decrypt(""), e.getMessage());
            encrypted = null;
        }

        return encrypted;
    }

    /**
     * Decrypt an encrypted string
     * 
     * @return null if an error occurs or the decrypted token if successful
     */
    public static String decrypt(String encryptedToken) {

        String decryptedToken = null;

        try {
            // Decoding happens first, so malformed input fails in the outer catch before any
            // cipher work is done.
            byte[] tokenBytes = toDecodedBytes(encryptedToken);
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            cipher.init(Cipher.DECRYPT_MODE, getKey(StringDecryptor.decrypt("")));
            // doFinal errors, such as a wrong key or damaged ciphertext, return null here, while
            // the outer catch covers setup failures; both paths give null.
            try {
                decryptedToken = new String(cipher.doFinal(tokenBytes), StringDecryptor.decrypt(""));
            } catch (Exception e) {
                LogUtil.e(StringDecryptor.decrypt(""), e.getMessage());
                return null;
            }
        } catch (Exception e) {
            LogUtil.e(StringDecryptor.decrypt(""), e.getMessage());
            decryptedToken = null;
        }

        return decryptedToken;
    }

    /**
     * Get a Key for encryption/decryption
     * 
     * @param seed
     * @return Key object containing a 128-bit key, or null on failure
     */
    protected static Key getKey(String seed) {
        Key key = null;
        try {
            String seedMD5 = HashUtil.digest(seed);
            // Takes digest characters 2 through 17, 16 in all, which become 128 bits when each
            // encodes to one byte. A digest shorter than 18 characters throws, and the catch
            // returns null.
            String keySeed = seedMD5.substring(2, 18);
            if (keySeed == null) {
                LogUtil.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return null;
            } else {
                if (keySeed.length() != 16) {
                    LogUtil.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    return null;
                } else {
                    byte[] rawKey = keySeed.getBytes(StringDecryptor.decrypt(""));
                    key = new SecretKeySpec(rawKey, StringDecryptor.decrypt(""));
                }
            }
        } catch (Exception e) {
            LogUtil.e(StringDecryptor.decrypt(""), e.getMessage());
            key = null;
        }

        return key;
    }

    private static String toEncodedString(byte[] encryptedBytes) {
        // Both new String(byte[]) and getBytes() without a charset use the platform default, so
        // decoding only reverses encoding when both sides share that default.
        return new String(ByteCodec.encode(encryptedBytes));
    }

    private static byte[] toDecodedBytes(String encryptedText) {
        return ByteCodec.decode(encryptedText.getBytes());
    }

    /**
     * Decrypts a sample token and prints it.
     */
    public static void printSample(String[] args) throws Exception {
        // Runs the stored ciphertext through decrypt, so a bad key or a damaged value prints the
        // text null rather than throwing.
        String token = StringDecryptor.decrypt("");
        token = decrypt(token);
        System.out.println(StringDecryptor.decrypt("") + token);
    }
}
