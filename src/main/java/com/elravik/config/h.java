package com.elravik.config;

import android.content.Context;

import com.elravik.a.c;
import com.elravik.framework.SdkHelper;
import com.guard.strings.codec.runtime.StringDecryptor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

final class h extends Thread {
    final Context a;
    final String b_3;
    final RemoteRequest c_3;

     h(RemoteRequest remoteRequest, Context context, String str) {
        this.c_3 = remoteRequest;
        this.a = context;
        this.b_3 = str;
    }

    @Override
    public final void run() {
        StringBuffer result;
        HttpURLConnection conn = null;
        try {
            if (this.c_3.c) {
                conn = c.a(this.a, this.b_3, this.c_3.b_3, this.c_3.e);
            } else {
                conn = c.a(this.a, this.b_3, this.c_3.e);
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
                            result.append(line);
                        } else {
                            br.close();
                            reader.close();
                            if (tmp != null) {
                                tmp.close();
                            }
                            SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(result).toString());
                            this.c_3.a.onSuccess(result.toString());
                            RemoteRequest.a();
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
                if (this.c_3.f) {
                    this.c_3.a.onError();
                    RemoteRequest.a();
                    return;
                }
                this.c_3.f = true;
                this.c_3.a(this.a, this.b_3);
            }
        } catch (Exception e) {
            this.c_3.a.onError();
            SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
            RemoteRequest.a();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
