/*
 * Parses a plugin description string into the name, hash, version and SDK range fields that
 * DownloadTask reads. The string is split by a separator. When it has more than one part, the last
 * part is the plugin spec, which is split again into at least five fields: name, hash, version,
 * max SDK, and a min SDK read from the text before a further delimiter.
 */
package com.amap.api.services.cache;

import com.text.crypto.core.util.StringDecryptor;

public class DownloadInfo {
    private String infoString;
    String packageName;
    String version;
    private String extra;
    String pluginName;
    String pluginSpec;
    String hash;
    int minSdk;
    int maxSdk;

    public DownloadInfo(String infoString, String extra, String packageName) {
        this.infoString = infoString;
        this.extra = extra;

        try {
            String separator = StringDecryptor.decrypt("");
            // With one part or fewer, the fields stay null or zero. A short spec or a non-numeric
            // SDK field throws and is logged, leaving the fields set so far. For example, maxSdk
            // can be set while minSdk stays 0.
            String[] items = infoString.split(separator);
            int size = items.length;
            if(size > 1) {
                this.pluginSpec = items[size - 1];
                String[] specs = this.pluginSpec.split(StringDecryptor.decrypt(""));
                this.pluginName = specs[0];
                this.version = specs[2];
                this.hash = specs[1];
                this.maxSdk = Integer.parseInt(specs[3]);
                String sdkEnded = StringDecryptor.decrypt("");
                String[] sdk = specs[4].split(sdkEnded);
                this.minSdk = Integer.parseInt(sdk[0]);
            }
        } catch (Throwable throwable) {
            UpdateVerifier.logError(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

    }

    String getInfoString() {
        return this.infoString;
    }

    String getExtra() {
        return this.extra;
    }

    String getVersion() {
        return this.version;
    }
}
