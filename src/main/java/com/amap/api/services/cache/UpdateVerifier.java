/*
 * Static helpers for checking cached file records and ranking versions. isFileValid resolves a
 * file name to its dex path through DexFileManager, and isRecordValid then looks up the stored
 * FileInfo, requires its version to equal the config's ident, and compares the stored MD5 with the
 * file's digest. compareVersions orders version strings, and sortByDataVersion uses it to put the
 * newest data version first. loadPublicKey builds an X.509 certificate from decoded bytes and
 * returns its key, or null on failure.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.textguard.runtime.codec.core.StringDecryptor;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

public class UpdateVerifier {

    /**
     * Any failure in the factory, decoding or parsing is reported and yields null, so callers must
     * check the result; the finally block closes the stream on both paths.
     */
    static PublicKey loadPublicKey() {
        ByteArrayInputStream certStream = null;
        try {
            final CertificateFactory certFactory = CertificateFactory.getInstance(
                    StringDecryptor.decrypt(""));
            byte[] certBytes = ByteEncoder.decode(StringDecryptor.decrypt(""));
            certStream = new ByteArrayInputStream(certBytes);
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(
                    certStream);
            return cert.getPublicKey();
        } catch (final Throwable e) {
            logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } finally {
            closeQuietly(certStream);
        }

        return null;
    }

    // Compares version strings part by part: a longer part is larger, equal lengths compare as text.
    public static int compareVersions(final String lhs, final String rhs) {
        try {
            // The result is a difference, not just -1, 0 or 1, so callers should test only its
            // sign. Example: parts 10 and 9 differ in length by 1, so 1 is returned before any
            // text comparison and 10 ranks above 9.
            final String[] partsA = lhs.split(StringDecryptor.decrypt(""));
            final String[] partsB = rhs.split(StringDecryptor.decrypt(""));
            final int minLen = Math.min(partsA.length, partsB.length);
            for (int i = 0; i < minLen; i++) {
                int diff = partsA[i].length() - partsB[i].length();
                if (diff != 0) {
                    return diff;
                }
                diff = partsA[i].compareTo(partsB[i]);
                if (diff != 0) {
                    return diff;
                }
            }
            // When all shared parts are equal, the string with more parts is larger, so a version
            // with an extra part ranks above its prefix.
            return partsA.length - partsB.length;
        } catch (final Exception e) {
            // A null argument fails here, is reported and gives -1, which cannot be told apart
            // from lhs being smaller.
            CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return -1;
    }

    // Sorts the records so that the highest data version comes first.
    static void sortByDataVersion(List<FileInfo> entities) {
        // Exchange sort in place, quadratic in the list size: for each position i, any later
        // record with a higher data version is swapped into i, so i ends holding the largest of
        // the rest. The list must support set, and records with equal versions may not keep their
        // original order.
        for (int i = 0; i < entities.size() - 1; i++) {
            for (int j = i + 1; j < entities.size(); j++) {
                // Both records are fetched again on each inner step because a swap replaces the
                // one at position i.
                FileInfo prev = entities.get(i);
                FileInfo next = entities.get(j);

                final String firstVersion = prev.getDataVersion();
                final String secondVersion = next.getDataVersion();

                int compareResult = compareVersions(secondVersion, firstVersion);
                if (compareResult > 0) {
                    entities.set(i, next);
                    entities.set(j, prev);
                }
            }
        }
    }

    static boolean verifyChecksum(String path, String md5) {
        // A null digest means the file could not be hashed and counts as a mismatch; the
        // comparison ignores case so upper- and lower-case hex match.
        String fileMd5 = DigestUtil.getFileMd5(path);
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5);
    }

    static boolean isFileValid(Context context, EntityDao dao, String fileName, RequestConfig config) {
        final String dexPath = DexFileManager.getDexFilePath(context, fileName);
        return isRecordValid(dao, fileName, dexPath, config);
    }

    static boolean isRecordValid(EntityDao dao, String fileName, String dexPath, RequestConfig config) {
        FileInfo record = DexFileManager.RecordDao.findByName(dao, fileName);
        // A missing record or a version different from the config's ident fails without hashing
        // the file; config must not be null.
        if (record != null && config.getIdent().equals(record.getVersion())) {
            return verifyChecksum(dexPath, record.getMd5());
        }
        return false;
    }

    static void logError(Throwable t, String msg, String input) {
        CrashReporter.reportException(t, msg, input);
    }

    /**
     * Errors from close are printed and swallowed, so cleanup in a finally block never replaces
     * the caller's result or exception.
     */
    static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
