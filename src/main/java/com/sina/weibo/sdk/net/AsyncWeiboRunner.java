/*
 * requestAsync starts a new thread for each call, which runs request and hands the body to
 * onComplete or the failure to onError on that same thread. request builds the address, sends any
 * non-GET parameters as a form body, reads the response and disconnects.
 */
package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程发出微博请求, 在该线程回调结果。
 */
public class AsyncWeiboRunner {
    private final Context context;

    public AsyncWeiboRunner(Context context) {
        this.context = context;
    }

    public void requestAsync(final String url, final WeiboParameters params, final String httpMethod,
                             final RequestListener listener) {
        // There is no pool, so every request creates a thread of its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response;
                try {
                    response = request(url, params, httpMethod);
                } catch (Exception e) {
                    listener.onError(new WeiboException(e));
                    return;
                }
                // Called outside the try, so an exception thrown by onComplete is not turned into
                // onError.
                listener.onComplete(response);
            }
        }).start();
    }

    /** GET 时参数在地址里, 其他方法时在请求体里 */
    static String request(String url, WeiboParameters params, String httpMethod) throws Exception {
        String query = params.encode();
        boolean get = "GET".equals(httpMethod);
        // For GET with a non-empty query, the query is appended with '&' when the address already
        // has '?' and with '?' otherwise.
        HttpURLConnection connection = (HttpURLConnection) new URL(get && query.length() > 0
                ? url + (url.contains("?") ? "&" : "?") + query : url).openConnection();
        try {
            connection.setRequestMethod(httpMethod);
            // Every method other than GET sends the encoded parameters as a UTF-8 form body.
            if (!get) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream output = connection.getOutputStream();
                output.write(query.getBytes("UTF-8"));
                output.close();
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above read the error stream, which may be null; the loop guards
            // against that.
            InputStream input = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while (input != null && (read = input.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            if (code >= 400) {
                // The message is the status code and the body, for example "404 " followed by the
                // server's text.
                throw new WeiboException(code + " " + body.toString("UTF-8"));
            }
            return body.toString("UTF-8");
        } finally {
            // The connection is released on success and on every failure path.
            connection.disconnect();
        }
    }
}
