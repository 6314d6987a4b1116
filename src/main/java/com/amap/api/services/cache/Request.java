/*
 * Base class for HTTP requests: subclasses provide the URL, headers and params and may provide a
 * binary body, while buildUrl and buildFormBody decide where the params travel. Timeouts default
 * to 20000 and the proxy to null; the executors read these fields when they create an
 * HttpRequester.
 */
package com.amap.api.services.cache;

import android.text.TextUtils;

import com.strings.codec.util.core.StringDecryptor;

import java.net.Proxy;
import java.util.Map;

public abstract class Request {
    int connectTimeout = 20000;
    int readTimeout = 20000;
    Proxy proxy = null;

    /**
     * With a non-empty body, the params are encoded and appended to the URL after a fixed
     * separator; otherwise the bare URL is used and the params go into buildFormBody.
     */
    String buildUrl() {
        String url;

        byte body[] = getBody();
        // with a binary body the parameters go into the query string
        if (body != null && body.length != 0) {
            Map<String, String> params = getParams();
            if (params == null) {
                url = getUrl();
            } else {
                String data = HttpRequester.encodeParams(params);
                StringBuffer buffer = new StringBuffer();
                buffer.append(getUrl()).append(StringDecryptor.decrypt("bQ==")).append(data);
                url = buffer.toString();
            }
        } else {
            url = getUrl();
        }

        return url;
    }

    /**
     * With no binary body, the encoded params become the body; an empty encoding leaves the body
     * null or empty.
     */
    byte[] buildFormBody() {
        byte body[] = getBody();
        if (body == null || body.length == 0) {
            String form = HttpRequester.encodeParams(getParams());
            if (!TextUtils.isEmpty(form))
                body = AppUtil.stringToBytes(form);
        }
        return body;
    }

    public final void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }

    public final void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    public byte[] getBody() {
        return null;
    }

    public final void setProxy(Proxy p) {
        this.proxy = p;
    }

    public abstract Map<String, String> getParams();

    public abstract Map<String, String> getHeaders();

    public abstract String getUrl();
}
