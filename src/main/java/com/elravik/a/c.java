/*
 * Builds HttpURLConnection objects for a URL, either bare or with a form-style body already
 * written. Both public methods first store the caller's timeout in the shared static field b_3,
 * then call the private a(Context, URL). That method opens the connection, routing it through the
 * device's default proxy when the active network is not Wi-Fi, and applies b_3 as both timeouts,
 * so the most recent write to b_3 is what gets used.
 */
package com.elravik.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.guard.strings.codec.runtime.StringDecryptor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

public final class c {
    /**
     * Used as a request header value and as the charset name passed to URLEncoder.encode.
     */
    private static String a = StringDecryptor.decrypt("");
    /**
     * Timeout in milliseconds for both connecting and reading; each public call overwrites it.
     */
    private static int b_3 = 60;

    /**
     * Writes no body, so the request keeps HttpURLConnection's default GET unless the caller
     * changes it.
     */
    public static HttpURLConnection a(Context con, String urlStr, int time) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpURLConnection conn;
        b_3 = time;
        conn = (HttpURLConnection) a(con, new URL(urlStr));
        conn.setRequestProperty(StringDecryptor.decrypt(""), a);
        conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return conn;
    }


    public static HttpURLConnection a(Context con, String urlStr, Map params, int time) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        b_3 = time;
        StringBuffer requestString = new StringBuffer();
        if (params != null) {
            // Null values become empty strings, and the separator is added only between entries. A
            // null or empty map yields an empty body of length 0.
            for (Iterator it = params.keySet().iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                String value;
                if (params.get(key) != null) {
                    value = (String) params.get(key);
                } else {
                    value = "";
                }

                requestString.append(key).append(StringDecryptor.decrypt("")).append(URLEncoder.encode(value, a));
                if (it.hasNext()) {
                    requestString.append(StringDecryptor.decrypt(""));
                }
            }

        }
        urlStr = urlStr.replaceAll(" ", StringDecryptor.decrypt(""));
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) c.a(con, url);
        conn.setDoOutput(true);
        conn.setRequestMethod(StringDecryptor.decrypt(""));
        conn.setRequestProperty(StringDecryptor.decrypt(""), a);
        // Declared from the body's character count.
        conn.setRequestProperty(StringDecryptor.decrypt(""), String.valueOf(requestString.length()));
        OutputStream outputStream = conn.getOutputStream();
        OutputStreamWriter out = new OutputStreamWriter(outputStream);
        out.write(requestString.toString());
        // Flush pushes the buffered characters to the stream without closing it, so the caller can
        // still read the response from conn.
        out.flush();
        return conn;
    }

    private static URLConnection a(Context con, URL url) throws IOException, KeyManagementException, NoSuchAlgorithmException {

        Proxy proxy = null;
        // With a null Context no proxy lookup happens and the connection is direct.
        if (con != null) {
            ConnectivityManager cm = (ConnectivityManager) con.getSystemService(StringDecryptor.decrypt(""));
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            String hostName = null;
            int port = 0;
            // Use the system proxy only on non-Wi-Fi connections
            if (activeNetInfo != null && activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                hostName = android.net.Proxy.getDefaultHost();
                port = android.net.Proxy.getDefaultPort();
            }

            // hostName stays null on Wi-Fi, with no active network, or when no default proxy is
            // set.
            if (hostName != null) {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(hostName, port));
            }
        }

        URLConnection conn = null;
        if (proxy != null) {
            conn = url.openConnection(proxy);
        } else {
            conn = url.openConnection();
        }

        conn.setConnectTimeout(b_3);
        conn.setReadTimeout(b_3);
        return conn;

    }
}
