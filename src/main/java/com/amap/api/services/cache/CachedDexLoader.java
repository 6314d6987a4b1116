/*
 * Loads classes from a cached dex file that must first pass a jar signature check, and keeps the
 * files on disk and their database records in step in the background. The constructor builds the
 * source path and output directory and rejects empty ones. On an initial load it verifies the
 * signature before opening the file with DexFile.loadDex; a failed check still queues the
 * background refresh and then throws. findClass answers from the shared classCache before asking
 * the opened dex, so loadDexFile must have run for any lookup to succeed. refreshCache, run on
 * CrashReporter2's executor, re-checks signature and record, falls back to another valid cached
 * version through DexFileManager, and re-extracts when the record disagrees.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.text.TextUtils;

import com.strings.codec.text.util.StringDecoder;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Dex loader responsible for validating and loading cached dex files.
 */
class CachedDexLoader extends DexLoader {

    /**
     * Key that certificates are checked against; initPublicKey fills it on the first signature
     * check and it is reused after that.
     */
    private PublicKey publicKey = null;

    /**
     * When isInitialLoad is false, only the paths are computed and checked; nothing is verified,
     * opened or refreshed.
     */
    CachedDexLoader(Context context, RequestConfig c, boolean isInitialLoad) throws Exception {
        super(context, c, isInitialLoad);
        // The source path comes from an MD5 of key, ident and device id, so the same three values
        // always map to the same file.
        final String oldFile = DexFileManager.buildFilePath(context, c.getKey(), c.getIdent());
        String dexOutputDir = DexFileManager.getBaseDirectory(context);
        // Throws before any file access if either path is empty.
        checkPaths(oldFile, dexOutputDir);

        File dexFile = new File(oldFile);
        if (isInitialLoad) {
            // A file without the signed entry or without certificates fails here, but the refresh
            // is still queued so the cache can be replaced before the exception reaches the
            // caller.
            if (!verifyJar(dexFile)) {
                loadAsync(context, oldFile, dexOutputDir);
                throw new Exception(StringDecoder.decode(""));
            }
            // The optimized output goes into the same base directory under the source name with
            // addSuffix applied.
            loadDexFile(oldFile,dexOutputDir + File.separator + DexFileManager.addSuffix(dexFile.getName()));
            // The refresh also runs after a successful load, so record bookkeeping never delays
            // the constructor.
            loadAsync(context, oldFile, dexOutputDir);
        }

    }

    @Override
    protected Class<?> findClass(String className) throws ClassNotFoundException {
        try {

            // No dex was opened, either because this was not an initial load or because
            // loadDexFile failed, so there is nothing to search.
            if (dexFile == null) {
                throw new ClassNotFoundException(className);
            }
            Class<?> c = null;
            try {
                // classCache is shared, so reads and writes lock on it. A failure here is only
                // logged, and the lookup falls through to the dex file.
                synchronized (classCache) {
                    c = classCache.get(className);
                }
            } catch (Throwable e) {
                UpdateVerifier.logError(e, StringDecoder.decode(""),
                    StringDecoder.decode(""));
            }

            if (c != null) {
                return c;
            }
            // Passing this loader makes it the defining loader, so classes the result references
            // resolve back through this findClass.
            c = dexFile.loadClass(className, this);
            if (c == null) {
                throw new ClassNotFoundException(className);
            }
            try {
                synchronized (classCache) {
                    classCache.put(className, c);
                }
            } catch (Throwable e) {
                UpdateVerifier.logError(e, StringDecoder.decode(""),
                    StringDecoder.decode(""));
            }

            return c;
        } catch (Throwable e) {
           // Any failure, including the ClassNotFoundException thrown inside the try, is logged
           // and replaced by a fresh ClassNotFoundException, so callers only ever see that type.
           UpdateVerifier.logError(e, StringDecoder.decode(""),
                StringDecoder.decode(""));

        }
        throw new ClassNotFoundException(className);
    }

    /**
     * load dex file
     */
    void loadDexFile(String oldFile, String dexOutputDir) throws Exception {
        try {
            // Only the first call opens a file; later calls keep the existing DexFile. Any failure
            // is logged and rethrown as a plain Exception, which aborts the constructor.
            if (dexFile == null) {
                release();
                dexFile = DexFile.loadDex(oldFile, dexOutputDir, 0);
            }
        } catch (Throwable e) {
            UpdateVerifier.logError(e, StringDecoder.decode(""),
                StringDecoder.decode(""));
            throw new Exception(StringDecoder.decode(""));
        }
    }

    /**
     * The key is fetched once and kept for all later checks.
     */
    private void initPublicKey() {
        if (publicKey == null) {
            publicKey = UpdateVerifier.loadPublicKey();
        }
    }

    /**
     * verify the jar signature
     */
    private boolean verifyJar(File f) {
        JarFile jarFile = null;
        try {
            initPublicKey();
            jarFile = new JarFile(f);
            // If the jar lacks this named entry, the file is treated as unsigned.
            JarEntry m = jarFile.getJarEntry(StringDecoder.decode(""));

            if (m == null) {
                return false;
            }
            // read from jar
            drainEntry(jarFile, m);
            // JarEntry.getCertificates returns certificates only after the entry's data has been
            // read to the end, which is why drainEntry runs first. Without it the array is null
            // and the check fails.
            Certificate certs[] = m.getCertificates();
            // shouldn't be null
            if (certs == null) {
                return false;
            }

            return verifyCertificates(f, certs);
        } catch (Throwable e) {
            UpdateVerifier.logError(e, StringDecoder.decode(""),
                StringDecoder.decode(""));

        } finally {
            // The jar is closed on every path, and a close failure is ignored so it cannot change
            // the result.
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (Throwable e) {

                }
            }
        }
        // Reached only after a logged exception, so any error counts as a failed verification.
        return false;
    }

    /**
     * Reads the entry fully and discards the bytes; the reading itself is what lets the JarFile
     * check the entry and attach its certificates. Read errors are logged, not thrown.
     */
    private void drainEntry(JarFile jarFile, JarEntry m) throws IOException {
        InputStream input = null;
        try {
            // read from jar
            input = jarFile.getInputStream(m);
            byte[] buffer = new byte[8192];
            // With a non-empty buffer, read returns at least 1 or -1, so the loop ends exactly at
            // end of stream.
            while (input.read(buffer) > 0)
                ;
        } catch (Throwable t) {
            UpdateVerifier.logError(t, StringDecoder.decode(""),
                StringDecoder.decode(""));
        } finally {
            try {
                UpdateVerifier.closeQuietly(input);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only certs[certs.length - 1] is checked, because the loop returns true right after that one
     * verifies. Certificate.verify throws if the certificate was not signed by publicKey; the
     * exception is logged and yields false. An empty array also yields false.
     */
    private boolean verifyCertificates(File f, Certificate certs[]) {
        try {
            if (certs.length > 0) {
                for (int i = certs.length - 1; i >= 0; i--) {
                    certs[i].verify(publicKey);
                    return true;
                }
            }
        } catch (Exception e) {
            UpdateVerifier.logError(e, StringDecoder.decode(""),
                StringDecoder.decode(""));
        }
        return false;
    }

    /**
     * Runs refreshCache on the shared executor, off the caller's thread; its errors are logged and
     * never reach the constructor.
     */
    private void loadAsync(final Context ctx, final String oldFile,
        final String dexOutputDir) {
        CrashReporter2.getExecutor().submit(new Runnable() {

            @Override
            public void run() {
                try {
                    refreshCache(ctx, oldFile, dexOutputDir);
                } catch (Throwable t) {
                    UpdateVerifier.logError(t, StringDecoder.decode(""),
                        StringDecoder.decode(""));

                }
            }
        });
    }

    /**
     * Passes only if the jar signature holds and UpdateVerifier accepts the stored record for the
     * file name derived from the config.
     */
    private boolean checkFileSignature(EntityDao t, RequestConfig c, String path) {
        File file = new File(path);
        if (verifyJar(file)) {
            String name = DexFileManager.buildFileName(context, c.getKey(), c.getIdent());
            return UpdateVerifier.isRecordValid(t, name, path, c);
        }
        return false;
    }

    /**
     * check cached dex file
     * 
     * @param t
     *        record storage
     * @param fileName
     *        original name of extracted dex file
     * @param version
     *        data version
     */
    private boolean checkRecord(EntityDao t, String fileName,
        String version) {
    	// Returns true when the existing record matches, or when no record existed and one has
    	// just been written. Returns false only when a record exists but fails validation, which
    	// refreshCache treats as a cue to re-extract.
    	boolean valid = true;
        String dexFilePath = DexFileManager.getDexFilePath(context, fileName);
        if (UpdateVerifier.isRecordValid(t, fileName, dexFilePath, stat)) {
            return valid;
        }
        // A stale record is left in place for the caller to handle, not overwritten here.
        boolean recordExists = DexFileManager.RecordDao.findByName(t, fileName) != null;

        if (recordExists) {
            return false;
        }

        // A new record is written only when dexPath holds a version. It stores the extracted
        // file's MD5 under a tag built from the extracted name.
        if (!TextUtils.isEmpty(dexPath)) {
            String md5 = DigestUtil.getFileMd5(dexFilePath);
            FileInfo info = new FileInfo.Builder(fileName, md5, stat.getKey(), stat.getIdent(),
                version).withStatus(StringDecoder.decode("")).build();
            String tag = FileInfo.encodeSingleAlt(fileName);
            DexFileManager.RecordDao.save(t, info, tag);
        }
        return valid;
    }

    private void checkPaths(String oldFile, String dexOutputDir) throws Exception {
        if (TextUtils.isEmpty(oldFile) || TextUtils.isEmpty(dexOutputDir)) {
            throw new Exception(StringDecoder.decode(""));
        }
    }

    /**
     * Sets dexPath to the data version in the source file's record and leaves it unchanged when
     * there is no record; checkRecord later reads that value.
     */
    private void restoreLastVersion(EntityDao t, File oFile) {
        FileInfo info = DexFileManager.RecordDao.findByName(t, oFile.getName());

        if (info != null) {
            dexPath = info.getDataVersion();
        }
    }

    /**
     * Clears ready, then deletes the source file, its suffixed output and both records. It then
     * asks findValidDex for another valid cached version; if one is found, it has already been
     * copied into the source path, so loadCachedDex re-optimizes it.
     */
    private void updateRecord(EntityDao t, File oFile) {
        ready = false;
        DexFileManager.removeEntry(context, t, oFile.getName());
        String fileName = DexFileManager.findValidDex(context, t, stat);
        if (!TextUtils.isEmpty(fileName)) {
            dexPath = fileName;
            DexFileManager.loadCachedDex(context, stat);
        }
    }

    void refreshCache(Context ctx, String oldFile, String dexOutputDir)
        throws Exception {
        long start = new Date().getTime();
        try {
            EntityDao t = new EntityDao(ctx, DexDbSchema.getInstance());
            File oFile = new File(oldFile);
            restoreLastVersion(t, oFile);
            // A failed signature or record check replaces the file first, so the existence checks
            // below look at the replacement.
            if (!checkFileSignature(t, stat, oFile.getAbsolutePath())) {
            	updateRecord(t, oFile);
            }
            // Stops when no source exists, for example when updateRecord found no valid version,
            // or when it was never optimized.
            if (!oFile.exists()) {
                return;
            }
            String outpath = dexOutputDir + File.separator + DexFileManager.addSuffix(oFile.getName());
            File outfile = new File(outpath);
            if (!outfile.exists()) {
                return;
            }

            String longName = DexFileManager.addSuffix(oFile.getName());
            // Re-optimizes and re-records only when checkRecord reports a record that exists but
            // does not match.
            if (!checkRecord(t, longName, dexPath)) {
                DexFileManager.loadCachedDex(context, stat);
            }
        } catch (Throwable t) {
            UpdateVerifier.logError(t, StringDecoder.decode(""),
                StringDecoder.decode(""));

        }
        long end = new Date().getTime();
    }
}
