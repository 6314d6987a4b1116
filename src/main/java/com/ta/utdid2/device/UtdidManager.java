/*
 * Obtains a 24-character device identifier and keeps copies in memory, in a preference store, in a
 * backup store and in Settings.System. A single instance is created lazily by getInstance, which
 * also runs a one-time migration of older preference entries. loadUtdid tries the plain
 * Settings.System entry, then an encrypted one, then the preference store, then the backup store.
 * Only when all of these fail does it build a new raw id from the time, a random number, an IMEI
 * hash and a Mac-based signature. A recovered value is copied back into stores that lack it.
 */
package com.ta.utdid2.device;

import android.content.Context;
import android.provider.Settings;

import com.protection.strings.codec.runtime.StringDecryptor;
import android.util.Base64;
import com.ta.utdid2.common.utils.IntUtils;
import com.ta.utdid2.common.utils.PhoneInfoUtils;
import com.ta.utdid2.common.utils.StringUtils;
import com.ta.utdid2.cache.CachePreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class is for generating a UTDID value.
 * 
 */
public class UtdidManager {

	/**
	 * A UTDID manager instance.
	 */
	private static UtdidManager instance = null;
	private Context mContext = null;

	/**
	 * The local storage directory
	 */
	private static final String storageDir = StringDecryptor.decrypt("") + File.separator
			+ StringDecryptor.decrypt("");

	/**
	 * Set only by loadUtdid; once it is non-null, getValue returns it without touching storage.
	 */
	private String cachedValue = null;
	private static final Object instanceLock = new Object();

	/**
	 * Cipher object.
	 */
	private UtdidCipher cipher = null;

	/**
	 * The key name for the cache as key/value
	 */
	private String cacheKey = StringDecryptor.decrypt("");

	/**
	 * The fallback key name as another key name
	 */
	private String fallbackKey = StringDecryptor.decrypt("");

	/**
	 * Reference to the backup object
	 */
	private CachePreferences backupStore = null;

	/**
	 * Reference to the cache
	 */
	private CachePreferences preferenceStore = null;
	/**
	 * A 24-character candidate is rejected by isValid whenever this pattern finds a match anywhere
	 * in it.
	 */
	private Pattern invalidPattern = Pattern.compile(StringDecryptor.decrypt(""));

	/**
	 * <p>
	 * 方法说明：构造函数，创建默认sharePreference对象
	 * </p>
	 * 
	 * @param context
	 *            上下文
	 * 
	 */
	public UtdidManager(Context context) {
		// The stores are opened before cacheKey and fallbackKey are rewritten below, so only the
		// hashed key names are ever used with backupStore.
		this.mContext = context;
		// read from default preference
		
		// NO.1
		preferenceStore = new CachePreferences(mContext, storageDir
				, StringDecryptor.decrypt(""), false, true);

		// read from backup preference
		// NO.2
		backupStore = new CachePreferences(context,
				StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""), false, true);

		// Create cipher
		cipher = new UtdidCipher();

		// Replaces each key name with a formatted hash of its initial value; this formatted
		// cacheKey is the name that saveToBackup and loadUtdid use.
		cacheKey = String.format(StringDecryptor.decrypt(""), StringUtils.hash(cacheKey));
		fallbackKey = String.format(StringDecryptor.decrypt(""), StringUtils.hash(fallbackKey));

	}

	/**
	 * <p>
	 * 方法说明： 清理旧的所有eutdid的存储的值
	 * </p>
	 * 
	 * 
	 */
	private void cleanupPreferences() {
		boolean commit = false;
		if (preferenceStore != null) {

			// When the current entry is empty, a value under an older key is migrated;
			// saveToPreferences stores it only if it passes isValid and is 24 characters after
			// trimming.
			if (StringUtils.isEmpty(preferenceStore.getString(StringDecryptor.decrypt("")))) {
				// migrate the value stored under the old key

				String utdid = preferenceStore.getString(StringDecryptor.decrypt(""));
				if (!StringUtils.isEmpty(utdid)) {
					saveToPreferences(utdid);
				}
			}

			// Removes up to three stale entries; the commit flag ensures the store is written only
			// when at least one was actually removed.
			if (!StringUtils.isEmpty(preferenceStore.getString(StringDecryptor.decrypt(""))))
			{
				commit = true;
				preferenceStore.remove(StringDecryptor.decrypt(""));
			}

			if (!StringUtils.isEmpty(preferenceStore.getString(StringDecryptor.decrypt(""))))
			{
				commit = true;
				preferenceStore.remove(StringDecryptor.decrypt(""));
			}

			if (!StringUtils.isEmpty(preferenceStore.getString(StringDecryptor.decrypt(""))))
			{
				commit = true;
				preferenceStore.remove(StringDecryptor.decrypt(""));
			}

			if (commit)
				preferenceStore.commit();
		}
	}

	/**
	 * Retrieves a UtdidManager instance.
	 * 
	 * @return UtdidManager instance.
	 */
	public static UtdidManager getInstance(Context aContext) {
		// Double-checked creation. A null context returns the current instance, which may still be
		// null, and only the first non-null context is kept.
		if (aContext != null && instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new UtdidManager(aContext);
					// Cleanup runs only for the instance being created, so later getInstance calls
					// do not repeat the migration.
					instance.cleanupPreferences();
				}
			}
		}
		return instance;
	}

	/**
	 * <p>
	 * 方法说明：保存utdid到cache中
	 * </p>
	 * 
	 * @param utdid
	 * 
	 */
	private void saveToPreferences(String utdid) {

		if (isValid(utdid)) {

			if (utdid.endsWith("\n"))
				utdid = utdid.substring(0, utdid.length() - 1);

			// The trailing newline is stripped before the length check, just as in isValid. For
			// example, a 25-character value ending in a newline is stored as its 24 characters.
			if (utdid.length() == 24 && preferenceStore != null) {

				preferenceStore.putString(StringDecryptor.decrypt(""), utdid);
				preferenceStore.commit();
			}

		}
	}

	/**
	 * Skips the write and commit when the backup already holds the same value.
	 */
	private void saveToBackup(String utdid) {

		// save the UTDID value into backup
		if (utdid != null && backupStore != null && !utdid.equals(backupStore.getString(cacheKey))) {
			backupStore.putString(cacheKey, utdid);
			backupStore.commit();
		}
	}

	/**
	 * <p>
	 * 方法说明：保存utdid到settings.system中
	 * </p>
	 * 
	 * @param utdid
	 * 
	 */
	private void saveToSettings(String utdid) {
		// 没有权限写settings.system
		
		if (mContext.checkCallingOrSelfPermission(StringDecryptor.decrypt("")) != 0) {
			// A result other than 0 (PackageManager.PERMISSION_GRANTED) means settings cannot be
			// written, so the method returns silently.
			return;
		}

		if (isValid(utdid)) {

			if (utdid.endsWith("\n")) {
				utdid = utdid.substring(0, utdid.length() - 1);
			}
			if (24 == utdid.length()) {

				// utdid格式符合预定格式且不为null
				String originUtdid = null;

				try {
					originUtdid = Settings.System
							.getString(mContext.getContentResolver(),
									StringDecryptor.decrypt(""));
				} catch (Exception ex) {

				}

				// Writes only when the existing entry is null or fails isValid, so a valid value
				// already in Settings.System is never overwritten here.
				if (!isValid(originUtdid)) {
					try {
						Settings.System.putString(
								mContext.getContentResolver(),
								StringDecryptor.decrypt(""), utdid);
					} catch (Exception ex) {

					}
				}
			}

		}

	}

	/**
	 * Unlike saveToSettings, this writes whenever the value differs and does no validity check;
	 * callers must pass a non-null value and have checked permission, as writeSettingsIfPermitted
	 * does.
	 */
	private void writeSettings(String utdid) {

		String originUtdid = null;

		try {
			originUtdid = Settings.System.getString(
					mContext.getContentResolver(),
					StringDecryptor.decrypt(""));
		} catch (Exception ex) {
		}

		if (!utdid.equals(originUtdid)) {
			// 与setting system中的值不相等，则更新setting system
			try {
				Settings.System
						.putString(
								mContext.getContentResolver(),
								StringDecryptor.decrypt(""),
								utdid);
			} catch (Exception ex) {
			}
		}
	}

	private void writeSettingsIfPermitted(String utdid) {
		if (mContext.checkCallingOrSelfPermission(StringDecryptor.decrypt("")) != 0) {
			return;
		}

		if (utdid == null) {
			return;
		}

		writeSettings(utdid);

	}

	/**
	 * Reads value from preference store.
	 * 
	 * @return value.
	 */
	private String readFromPreferences() {

		if (preferenceStore != null) {

			String tmp = preferenceStore.getString(StringDecryptor.decrypt(""));

			if (!StringUtils.isEmpty(tmp)) {
				// Returns the plain stored value; the encrypted result serves only as a check that
				// encryption succeeds.
				if (cipher.encrypt(tmp) != null) {
					return tmp;
				}
			}
		}
		return (null);
	}

	/**
	 * Returns false for null. It strips one trailing newline, requires exactly 24 characters, and
	 * then requires that invalidPattern finds no match.
	 */
	private boolean isValid(String utdid) {
		// utdid为null或者utdid的格式不符合规则
		boolean ret = false;
		if (utdid != null) {
			if (utdid.endsWith("\n"))
				utdid = utdid.substring(0, utdid.length() - 1);
			
			if (24 == utdid.length()) {
				Matcher matcher = invalidPattern.matcher(utdid);
				boolean find = matcher.find();
				
				if (!find) {
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * <p>
	 * 方法说明：获取内存中的utdid，如果内存中没有utdid存在，则直接读取setting.system中的值。
	 * 如果仍然无效，则从本地存储恢复或重新生成，失败时返回null
	 * </p>
	 * 
	 * @return utdid
	 * 
	 */
	public synchronized String getValue() {
		if (this.cachedValue != null)
			return this.cachedValue;
		
		return this.loadUtdid();
	}

	/**
	 * Loads the utdid from settings.system, the preference stores or
	 * generates a new one.
	 * 
	 * @return utdid, or null if none could be obtained.
	 */
	public synchronized String loadUtdid() {
		String utdid = "";
		
		// If the read throws, utdid stays "" and fails isValid because its length is 0.
		try {
			utdid = Settings.System.getString(mContext.getContentResolver(),
					StringDecryptor.decrypt(""));
		} catch (Exception ex) {
		}
		
		// A valid plain settings value falls through to the final return without setting
		// cachedValue, so each getValue call reads storage again.
		if (!isValid(utdid)) {
			UtdidDecoder decoder = new UtdidDecoder();
			boolean settingsEmpty = false;
			String encoded = null;

			try {
				encoded = Settings.System.getString(mContext.getContentResolver(),
						StringDecryptor.decrypt(""));
			} catch (Exception ex) {
			}

			if (!StringUtils.isEmpty(encoded)) {
				// decodeString decrypts with the decoder's key and then Base64-decodes the result;
				// a valid id is copied into the plain settings entry.
				utdid = decoder.decodeString(encoded);
				if (isValid(utdid)) {
					saveToSettings(utdid);
					return utdid;
				}

				// re-encrypt a value stored with the old key
				String decrypted = decoder.decrypt(encoded);
				if (isValid(decrypted)) {
					String encrypted = cipher.encrypt(decrypted);
					if (!StringUtils.isEmpty(encrypted)) {
						writeSettingsIfPermitted(encrypted);
						try {
							encoded = Settings.System.getString(mContext.getContentResolver(),
									StringDecryptor.decrypt(""));
						} catch (Exception ex) {
						}
					}
				}

				String plain = cipher.decrypt(encoded);
				if (isValid(plain)) {
					cachedValue = plain;
					saveToPreferences(plain);
					saveToBackup(encoded);
					saveToSettings(cachedValue);
					return cachedValue;
				}
			} else {
				// settingsEmpty is true only when the encrypted entry is absent. Later branches
				// write that entry only in this case, so an existing but unreadable entry is left
				// untouched.
				settingsEmpty = true;
			}

			// fall back to the preference store
			utdid = readFromPreferences();
			// When the preference value is valid, it is copied to both settings forms and the
			// backup, then returned by the final return.
			if (isValid(utdid)) {
				String encrypted = cipher.encrypt(utdid);
				if (settingsEmpty) {
					writeSettingsIfPermitted(encrypted);
				}
				saveToSettings(utdid);
				saveToBackup(encrypted);
				cachedValue = utdid;
			} else {
				// fall back to the backup store
				String backup = backupStore.getString(cacheKey);
				// A backup value is tried first with the decoder's key and then with the cipher's
				// key.
				if (!StringUtils.isEmpty(backup)) {
					String decrypted = decoder.decrypt(backup);
					if (!isValid(decrypted)) {
						decrypted = cipher.decrypt(backup);
					}
					if (isValid(decrypted)) {
						String encrypted = cipher.encrypt(decrypted);
						if (!StringUtils.isEmpty(decrypted)) {
							cachedValue = decrypted;
							if (settingsEmpty) {
								writeSettingsIfPermitted(encrypted);
							}
							saveToPreferences(cachedValue);
							return cachedValue;
						}
					}
				}

				// generate a new utdid
				try {
					byte[] rawId = generateRawId();
					if (rawId != null) {
						// NO_WRAP Base64 of the 18-byte raw id gives exactly 24 characters (18 / 3
						// × 4) with no padding, which is the length that isValid and
						// saveToPreferences require.
						cachedValue = Base64.encodeToString(rawId, 2);
						saveToPreferences(cachedValue);
						String encrypted = cipher.encryptBytes(rawId);
						if (encrypted != null) {
							if (settingsEmpty) {
								writeSettingsIfPermitted(encrypted);
							}
							saveToBackup(encrypted);
						}
						return cachedValue;
					}
				} catch (Exception ex) {
					// After a failure the method falls through and returns null.
					ex.printStackTrace();
				}
				utdid = null;
			}
		}
		return utdid;
	}

	/**
	 * Layout: 4 bytes of epoch seconds, 4 random bytes, the bytes 3 and 0, 4 bytes of the IMEI
	 * hash, then 4 bytes hashed from a signature over those first 14 bytes, for 18 bytes in total.
	 */
	private final byte[] generateRawId() throws Exception {

		ByteArrayOutputStream os = new ByteArrayOutputStream();

		long millisValue = System.currentTimeMillis();

		int tmpLong = (int) (millisValue / 1000L);
		int secondPart = new Random().nextInt();

		byte[] timeBytes = IntUtils.getBytes(tmpLong);
		byte[] randomBytes = IntUtils.getBytes(secondPart);

		// Time buffer
		os.write(timeBytes, 0, 4);

		// random buffer
		os.write(randomBytes, 0, 4);

		// reserved buffer
		os.write(3);
		os.write(0);

		// app id buffer
		String appId;
		try {
			appId = PhoneInfoUtils.getImei(mContext);
		} catch (Exception e) {
			// If reading the IMEI throws, a random number stands in, so the id can still be built.
			appId = "" + new Random().nextInt();
		}

		int appKey = StringUtils.hash(appId);
		byte appKeyBytes[] = IntUtils.getBytes(appKey);
		os.write(appKeyBytes, 0, 4);

		// sign buffer
		byte[] signArray = os.toByteArray();
		// The signature covers only the 14 bytes written so far; its hash is then appended as the
		// final 4 bytes.
		String sign = computeSignature(signArray);
		int signInt = StringUtils.hash(sign);

		byte[] signBytes = IntUtils.getBytes(signInt);

		os.write(signBytes);
		return os.toByteArray();

	}

	/**
	 * Builds a Mac from an algorithm name and key held in decrypted strings, signs the data, and
	 * returns the result as NO_WRAP Base64.
	 */
	private static String computeSignature(final byte[] data) throws Exception {
		String key = StringDecryptor.decrypt("");
		final Mac mac = Mac.getInstance(StringDecryptor.decrypt(""));
		mac.init(new SecretKeySpec(key.getBytes(), mac.getAlgorithm()));
		byte[] signed = mac.doFinal(data);

		String ret = Base64.encodeToString(signed, 2);
		return ret;
	}

}
