/*
 * Builds a signed request body on top of BaseRequest. The subclass supplies the raw parameter text
 * through the abstract executeWithRetry. getBody appends a timestamp and a RequestPayload
 * signature to that text; the signature is computed over the sorted, URL-decoded form of the
 * parameters. getHeaders returns fixed entries plus device info from ConfigManager.config and a
 * formatted user agent. urlEncode and urlDecode handle input the same way: null in gives null out,
 * and a failure is logged and gives an empty string.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.sdk.core.util.text.StringDecryptor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class SignedRequest<T, V> extends BaseRequest<T, V> {

    public SignedRequest(Context context, T requestData) {
        super(context, requestData);
    }

    /**
     * Supplies the unsigned parameter text. It shares its name with BaseRequest's private retry
     * loop but does not override it.
     */
    protected abstract String executeWithRetry();

    // Body: the original params, then a timestamp and a signature over the sorted, decoded params.
    @Override
    public byte[] getBody() {
        byte[] bodyBytes = null;
        try {
            String requestPayload = executeWithRetry();
            // The signature covers the sorted, decoded form while the body carries the text as
            // given. The signed and sent strings therefore differ whenever parameters are
            // reordered or percent-encoded.
            String sortedPayload = sortAndDecodeParams(requestPayload);
            StringBuffer bodyString = new StringBuffer();
            bodyString.append(requestPayload);
            String timestamp = RequestPayload.buildTimestamp();
            bodyString.append(StringDecryptor.decrypt("") + timestamp);
            String signature = RequestPayload.computeSign(context, timestamp, sortedPayload);
            bodyString.append(StringDecryptor.decrypt("") + signature);
            bodyBytes = bodyString.toString().getBytes(StringDecryptor.decrypt(""));
        } catch (Throwable thr) {
            CloudUtil.logError(thr,
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }
        return bodyBytes;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Device info is rebuilt on every call, so it reflects ConfigManager.config as it is when
        // headers are requested.
        headers.put(StringDecryptor.decrypt(""), RequestPayload.getDeviceInfoString(context, ConfigManager.config, null, false));
        String userAgent = String.format(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        headers.put(StringDecryptor.decrypt(""), userAgent);
        headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return headers;
    }

    @Override
    protected V getFallback() {
        return null;
    }

    /**
     * Pieces are sorted by their encoded text before decoding. For example, b=2 and a=%31 sort to
     * a=%31 then b=2, and decode to a=1 and b=2. Each decoded piece is followed by the separator.
     */
    public String sortAndDecodeParams(String query) {
        String[] params = query.split(StringDecryptor.decrypt(""));
        Arrays.sort(params);
        StringBuffer resultBuffer = new StringBuffer();
        String decoded;
        for (String param : params) {
            decoded = urlDecode(param);
            resultBuffer.append(decoded);
            resultBuffer.append(StringDecryptor.decrypt(""));
        }
        decoded = resultBuffer.toString();
        // Drops the final character of the joined text. If that text has one character or none,
        // the original query is returned unchanged.
        if (decoded.length() > 1) {
            query = (String) decoded.subSequence(0, decoded.length() - 1);
        }
        return query;
    }

    /**
     * Null input returns null. Any encoding failure is logged and returns the empty string set
     * beforehand.
     */
    protected String urlEncode(String text) {
        String result = null;
        if (text != null) {
            result = "";
            try {
                result = URLEncoder.encode(text, StringDecryptor.decrypt(""));
            } catch (UnsupportedEncodingException e) {
                CloudUtil.logError(e,
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            } catch (Exception e) {
                CloudUtil.logError(e,
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            }
        }
        return result;
    }

    /**
     * Null input returns null. A decode failure, such as a malformed percent sequence, is logged
     * and returns an empty string, which sortAndDecodeParams then joins like any other piece.
     */
    protected String urlDecode(String text) {
        String result = null;
        if (text != null) {
            result = "";
            try {
                result = URLDecoder.decode(text, StringDecryptor.decrypt(""));
            } catch (UnsupportedEncodingException e) {
                CloudUtil.logError(e,
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            } catch (Exception e) {
                CloudUtil.logError(e,
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            }
        }
        return result;
    }

}
