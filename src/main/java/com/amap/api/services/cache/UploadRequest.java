/*
 * Wraps a byte array as the body of an HTTP request, sending its length in a header and building
 * the URL from a template, a tag and an MD5 signature.
 */
package com.amap.api.services.cache;

import com.strings.codec.runtime.support.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class UploadRequest extends Request {

    private byte[] payload;
    private String tag = StringDecryptor.decrypt("");

    public UploadRequest(byte[] data) {
        // Keeps a copy, so later changes to the caller's array do not alter the body or its
        // signature.
        payload = (byte[]) data.clone();
    }

    public UploadRequest(byte[] data, String mark) {
        payload = (byte[]) data.clone();
        tag = mark;
    }

    // Digest over the first 50 payload bytes followed by the key bytes.
    private String buildSignature() {
        byte[] secret = AppUtil.stringToBytes(Constants.decodedKey);
        // The payload must hold at least 50 bytes or arraycopy throws. With a 10-byte key the
        // buffer is 60 bytes: bytes 0 to 49 come from the payload and bytes 50 to 59 from the key.
        byte[] buf = new byte[secret.length + 50];
        System.arraycopy(payload, 0, buf, 0, 50);
        System.arraycopy(secret, 0, buf, 50, secret.length);
        return DigestUtil.md5Hex(buf);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The length is the payload size in decimal, so a 1024-byte payload gives 1024.
        headers.put(StringDecryptor.decrypt(""), String.valueOf(payload.length));
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        // No form parameters are sent; the body is the raw payload.
        return null;
    }

    @Override
    public String getUrl() {
        // The signature is recomputed on every call and is the last format argument, after a fixed
        // value, the tag and two more fixed values.
        return String.format(
                Constants.decodedValue,
                StringDecryptor.decrypt(""),
                tag,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), buildSignature());
    }

    @Override
    public byte[] getBody() {
        return payload;
    }
}
