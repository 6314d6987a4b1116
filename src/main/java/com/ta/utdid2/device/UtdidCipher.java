package com.ta.utdid2.device;

import com.protection.strings.codec.runtime.StringDecryptor;
import android.util.Base64;
import com.ta.utdid2.common.utils.CryptoUtils;

import java.util.Random;

/**
 * This class is for encrypting and decrypting UTDID information.
 * 
 */
public class UtdidCipher {

	private String key = StringDecryptor.decrypt("CiYYFnkWGmsgXGwRQ0onZzgjGCwaFDsFCBAlWRgVCA45AhQ3KQIZKzlnBiYGCStwNAAhZwAHEmsiaDckKCgfICVGHjYGZxoBeTcNLhAedF5sDyVkOAZ5NzA4JAkAeGx3Q1AjPhQNdBIZHwZIIC0FWSgeFFMQKQ80N3QQKkIJI2IKVwowGxYaQT4HJncYOzJXFDMnOS8DKXYdWgI3Ajx1KRsmC1sbDyVPFwAtEwB2EDYtQA0PPXIlNikFDSIGBS5UC3oncSgQIgcKKDIqIFwtKgFzEykIHwoTJjEYXTkGHXMRMhQQMgsPJTtLHwNOawcYIC4qCBcZdAM2MjYOFxRyLg==");

	private static Random random = new Random();

	public UtdidCipher() {
		key = Base64.encodeToString(key.getBytes(),
				2);
	}

	/**
	 * Encrypts the byte array to a string.
	 * 
	 * @param bytes
	 *            Byte array.
	 * @return encrypted value.
	 */
	public String encryptBytes(byte bytes[]) {
		String result = Base64.encodeToString(bytes, 2);
		return CryptoUtils.encrypt(this.key, result);
	}

	/**
	 * Encrypts the string.
	 * 
	 * @param aStr
	 *            plain text.
	 * @return encrypted value.
	 */
	public String encrypt(String aStr) {
		return (CryptoUtils.encrypt(this.key, aStr));
	}

	/**
	 * Decrypts the string.
	 * 
	 * @param aStr
	 *            encrypted string.
	 * @return plain text.
	 */
	public String decrypt(String aStr) {
		return (CryptoUtils.decrypt(this.key, aStr));
	}

}
