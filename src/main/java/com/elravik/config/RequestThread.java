/*
 * Runs one HTTP exchange for a RemoteRequest off the main thread. The request's post flag picks
 * between the two overloads of c.a for the connection. A 200 response is read line by line into
 * one string and passed to onSuccess. Any other status code leads to one retry through send, which
 * starts a fresh RequestThread; a second failure, or any exception, calls onError. Each exit that
 * reports to the callback also asks for the progress dialog to close, and the connection is always
 * disconnected in finally.
 */
package com.elravik.config;

import android.content.Context;

import com.elravik.a.c;
import com.elravik.framework.SdkHelper;
import com.guard.strings.codec.runtime.StringDecryptor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

final class RequestThread extends Thread {
    final Context context;
    final String url;
    final RemoteRequest request;

    RequestThread(RemoteRequest remoteRequest, Context context, String str) {
        this.request = remoteRequest;
        this.context = context;
        this.url = str;
    }

    @Override
    public final void run() {
        StringBuffer result;
        HttpURLConnection conn = null;
        try {
            if (this.request.post) {
                conn = c.a(this.context, this.url, this.request.params, this.request.timeout);
            } else {
                conn = c.a(this.context, this.url, this.request.timeout);
            }
            result = new StringBuffer();
            int code = conn.getResponseCode();
            if (code == 200) {
                InputStream tmp = null;
                InputStreamReader reader = null;
                BufferedReader br = null;
                try {
                    tmp = conn.getInputStream();
                    reader = new InputStreamReader(tmp);
                    br = new BufferedReader(reader);
                    while (true) {
                        String line = br.readLine();
                        if (line != null) {
                            // Lines are joined with no separator, because readLine strips line
                            // endings. A body with the lines "ab" and "cd" therefore arrives as
                            // "abcd".
                            result.append(line);
                        } else {
                            br.close();
                            reader.close();
                            if (tmp != null) {
                                tmp.close();
                            }
                            SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(result).toString());
                            this.request.callback.onSuccess(result.toString());
                            RemoteRequest.dismissProgressDialog();
                            return;
                        }
                    }
                } finally {
                    if (br != null) {
                        br.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                    if (tmp != null) {
                        tmp.close();
                    }
                }
            } else {
                SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(String.valueOf(code)).toString());
                // Retry once before reporting the error
                if (this.request.retried) {
                    this.request.callback.onError();
                    RemoteRequest.dismissProgressDialog();
                    return;
                }
                // The flag is set before resending so the next thread, which shares this request
                // object, calls onError instead of retrying again. For example, 500 followed by
                // 503 gives one retry and then one onError.
                this.request.retried = true;
                // send may queue the progress dialog again. ShowProgressTask skips it because the
                // first dialog is still open on this path.
                this.request.send(this.context, this.url);
            }
        } catch (Exception e) {
            // Covers connection, stream and read errors. Unlike a non-200 status, an exception
            // ends the request without a retry.
            this.request.callback.onError();
            SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
            RemoteRequest.dismissProgressDialog();
        } finally {
            if (conn != null) {
                // This also runs on the retry path, so this connection closes while the new thread
                // opens its own.
                conn.disconnect();
            }
        }
    }
}
