package com.ta.utdid2.device;

import com.protection.strings.codec.runtime.StringDecryptor;
import android.util.Base64;
import com.ta.utdid2.common.utils.CryptoUtils;
import com.ta.utdid2.common.utils.StringUtils;

public class UtdidDecoder {

	private String key = StringDecryptor.decrypt("CiYYFnkWGmsgXGwRQ0onZzgjGCwaFDsFCBAlWRgVCA45AhQ3KQIZKzlnBiYGCStwNAAhZwAHEmsiaDckKCgfICVGHjYGZxoBeTcNLhAedF5sDyVkOAZ5NzA4JAkAeGx3Q1AjPhQNdBIZHwZIIC0FWSgeFFMQKQ80N3QQKkIJI2IKVwowGxYaQT4HJncYOzJXFDMnOS8DKXYdWgI3Ajx1KRsmC1sbDyVPFwAtEwB2EDYtQA0PPXIlNikFDSIGBS5UC3oncSgQIgcKKDIqIFwtKgFzEykIHwoTJjEYXTkGHXMRMhQQMgsPJTtLHwNOawcYIC4qCBcZdAM2MjYOFxRyLg==");

	public UtdidDecoder() {
		key = Base64.encodeToString(
				key.getBytes(), 0);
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
	
	/**
	 * Decrypts the string and decodes the result from Base64.
	 * 
	 * @param encoded
	 *            encrypted string.
	 * @return plain text, or null if it cannot be decoded.
	 */
	public String decodeString(String encoded)
	{
		String decodeString = CryptoUtils.decrypt(this.key, encoded);
		
		if (!StringUtils.isEmpty(decodeString)) {
			try {
				byte[] bResult = Base64.decode(decodeString, 0);
				return new String(bResult);
			} catch (IllegalArgumentException e) {
				return null;
			}

		}
		return null;
	}
}
