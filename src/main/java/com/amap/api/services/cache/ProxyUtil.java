/*
 * Finds the HTTP proxy the device is configured to use, for callers that open network connections.
 * getSystemProxy is the only public entry. On API level 11 and above it asks the default
 * ProxySelector about a fixed URI. Below that level it reads the access-point name from a content
 * provider and matches it against two name patterns, taking host and port from android.net.Proxy
 * with fallbacks. Both routes first require DeviceInfo to report an active network type of 0. They
 * return null when no proxy applies or when anything fails, and every failure is reported to
 * CrashReporter.
 */
package com.amap.api.services.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.strings.codec.runtime.core.StringDecryptor;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;
import java.util.Locale;

public class ProxyUtil {

    private static boolean isNetworkOk(Context context)
    {
       return DeviceInfo.getActiveNetworkTypeChecked(context) == 0;
    }

    /**
     * Only the first proxy in the selector's list is considered. A DIRECT entry counts as having
     * no proxy, so the caller gets null rather than a no-op Proxy.
     */
    private static Proxy getProxyFromSelector(Context context, URI uri){
        if(isNetworkOk(context)){
            try{
                final ProxySelector proxySelectorInstance = ProxySelector.getDefault();
                List<Proxy> proxyList = proxySelectorInstance.select(uri);
                if(proxyList != null && !proxyList.isEmpty()){
                    Proxy proxy = proxyList.get(0);
                    return proxy != null && !proxy.type().equals(Proxy.Type.DIRECT) ? proxy : null;
                }else{
                    return null;
                }
            } catch (Throwable e) {
			CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        return null;
    }

    /**
     * If the platform call throws or returns null, the result becomes a fixed constant string, so
     * this never returns null.
     */
    private static String getDefaultHost()
    {
        String proxyHost = "";
        try
        {
            proxyHost = android.net.Proxy.getDefaultHost();
        }
        catch (Throwable proxyException)
        {
		CrashReporter.reportException(proxyException, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            proxyHost = null;
        }

        if (proxyHost == null)
            proxyHost = StringDecryptor.decrypt("");

        return proxyHost;
    }

    /**
     * Returns -1 when the platform call throws. Callers treat -1 as "port unknown" and substitute
     * 80.
     */
    private static int getDefaultPort()
    {
        try
        {
            return android.net.Proxy.getDefaultPort();
        }
        catch (Throwable proxyException)
        {
		CrashReporter.reportException(proxyException, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return -1;
        }
    }

    private static boolean isValidProxy(String proxyHost, int proxyPort)
    {
        return proxyHost != null && proxyHost.length() > 0 && proxyPort != -1;
    }


    public static String decode(String encodedUrl)
    {
        return AppUtil.decode(encodedUrl);
    }

    /**
     * Reads only the first row of the queried URI. The proxy is built only when the lowercased
     * access-point name contains one of two patterns. In every other case host stays null, and
     * null is returned.
     */
    private static Proxy getProxyFromProvider(Context context)
    {
        if (!isNetworkOk(context))
            return null;

        String proxyHost = null;
        int proxyPort = -1;
        Cursor cursor = null;

        Uri uri = Uri.parse(StringDecryptor.decrypt(""));
        ContentResolver contentResolver = context.getContentResolver();
        try {
            cursor = contentResolver.query(uri, null, null, null, null);

            if(cursor != null) {
                String apn = null;

                if (cursor.moveToFirst())
                {
                    int index = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                    apn = cursor.getString(index);
                    if (apn != null)
                        apn = apn.toLowerCase(Locale.US);
                    
                    if (apn != null && apn.contains(StringDecryptor.decrypt("")))
                    {
                        proxyHost = getDefaultHost();
                        proxyPort = getDefaultPort();

                        // An empty host, or one equal to a specific constant, is replaced by a
                        // decoded fixed host. For example, if the APN matches, getDefaultHost
                        // returns that constant and getDefaultPort returns -1, the result is the
                        // decoded host on port 80.
                        if (!(!TextUtils.isEmpty(proxyHost) && !proxyHost.equals(StringDecryptor.decrypt(""))))
                        {
                            proxyHost = AppUtil.decode(StringDecryptor.decrypt(""));
                        }
                        
                        if (proxyPort == -1)
                            proxyPort = 80;
                    }
                    else if (apn != null && apn.contains(StringDecryptor.decrypt("")))
                    {
                        proxyHost = getDefaultHost();
                        proxyPort = getDefaultPort();
                        
                        if (!(!TextUtils.isEmpty(proxyHost) && !proxyHost.equals(StringDecryptor.decrypt(""))))
                        {
                            proxyHost = AppUtil.decode(StringDecryptor.decrypt(""));
                        }

                        if (proxyPort == -1)
                            proxyPort = 80;
                    }
                }
            }
        }
        catch (SecurityException exception)
        {
            proxyHost = null;
		CrashReporter.reportException(exception, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            String defaultAccessPoint = DeviceInfo.getNetworkExtraInfo(context);
            if(defaultAccessPoint != null){
                defaultAccessPoint = defaultAccessPoint.toLowerCase(Locale.US);
                
                String host = getDefaultHost();
                int port = getDefaultPort();
                
                if (defaultAccessPoint.indexOf(StringDecryptor.decrypt("")) != -1)
                {
                    if (!(!TextUtils.isEmpty(host) && !host.equals(StringDecryptor.decrypt(""))))
                    {
                        host = AppUtil.decode(StringDecryptor.decrypt(""));
                    }

                    if (port == -1)
                        port = 80;

                    proxyHost = host;
                }
                else if (defaultAccessPoint.indexOf(StringDecryptor.decrypt("")) != -1)
                {
                    if (!(!TextUtils.isEmpty(host) && !host.equals(StringDecryptor.decrypt(""))))
                    {
                        host = AppUtil.decode(StringDecryptor.decrypt(""));
                    }

                    // Unlike the first branch, this branch always uses port 80, even when the
                    // platform reported a port.
                    port = 80;

                    proxyHost = host;
                }
                
                // When neither pattern matches, proxyHost stays null, so the port copied here
                // still fails isValidProxy.
                proxyPort = port;
            }
        }
        catch (Throwable exception)
        {
            // Clearing the host makes sure no half-filled values produce a proxy after an
            // unexpected failure.
            proxyHost = null;
		CrashReporter.reportException(exception, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            exception.printStackTrace();
        }
        finally{
            if(cursor != null){
                try{
                    cursor.close();
                } catch (Throwable e) {
			CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			e.printStackTrace();
                }
            }
        }
        try {
            if (isValidProxy(proxyHost, proxyPort))
                return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyHost, proxyPort));
        } catch (Throwable e) {
		CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            e.printStackTrace();
        }
        return null;
    }

    public static Proxy getSystemProxy(Context context){
        try {
            // Selects the selector route on API level 11 and above and the provider route below
            // it. A malformed URI or any other error gives null.
            if (Build.VERSION.SDK_INT >= 11) {
                return getProxyFromSelector(context, new URI(StringDecryptor.decrypt("")));
            } else {
                return getProxyFromProvider(context);
            }
        } catch (Throwable e) {
	    CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return null;
    }
}
