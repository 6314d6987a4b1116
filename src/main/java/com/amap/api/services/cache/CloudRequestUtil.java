/*
 * Supplies endpoint pieces and request configs for the cloud requests. The host, static host, base
 * URL and scheme each pick one of two decrypted constants based on ServiceConfig's server type, so
 * all of them switch together when that setting changes. Two RequestConfig builders share the urls
 * segment list; one sets a token and the other does not. Either builder logs and returns null if
 * it throws ServiceException.
 */
package com.amap.api.services.cache;

import com.amap.api.services.core.ServiceConfig;

import com.common.lib.util.text.StringDecryptor;

public class CloudRequestUtil {

    /**
     * Segment list handed to both RequestConfig builders below.
     */
    public static final String[] urls = new String[]{StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")};

    public static String getHost() {
        // Only server type 1 takes the first branch; every other value takes the second.
        if (ServiceConfig.getInstance().getServerType() == 1) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    public static String getStaticHost() {
        if (ServiceConfig.getInstance().getServerType() == 1) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    public static String getBaseUrl() {
        if (ServiceConfig.getInstance().getServerType() == 1) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }


    public static String getKey(){
        // Read from ServiceConfig on each call, so a changed key is seen at once.
        return ServiceConfig.getInstance().getKey();
    }


    /**
     * isEnableDegradation goes to setEnabled. A ServiceException is logged and null is returned,
     * so callers must check for null.
     */
    public static RequestConfig createRequest(boolean isEnableDegradation) {
        RequestConfig req = null;
        String tag = StringDecryptor.decrypt("");
        try {
            req = new RequestConfig.Builder(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                    .setSegments(urls)
                    .setEnabled(isEnableDegradation).setToken(StringDecryptor.decrypt("")).build();
        } catch (ServiceException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), tag);
        }
        return req;
    }


    /**
     * Same as createRequest except that no token is set on the builder.
     */
    public static RequestConfig createFallbackRequest(boolean isEnableDegradation){
        RequestConfig req = null;
        String tag = StringDecryptor.decrypt("");
        try {
            req = new RequestConfig.Builder(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                    .setSegments(urls)
                    .setEnabled(isEnableDegradation).build();
        } catch (ServiceException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), tag);
        }
        return req;
    }

    public static String getScheme() {
        if (ServiceConfig.getInstance().getServerType() == 1) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }
}
