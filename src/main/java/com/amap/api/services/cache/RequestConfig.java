/*
 * Holds the credentials and settings for a request, in a form that can be persisted through the
 * Table and Column annotations. Only the encoded fields and the enabled flag carry Column
 * mappings. The plain key, token, extra and segments are decoded from them on first use by the
 * getters and cached. A config made through Builder fills both forms at once: the constructor
 * encodes each plain value with AppUtil.encode. Equality is decided only by the hash of key,
 * ident, token and segments.
 */
package com.amap.api.services.cache;

import android.text.TextUtils;

import com.strings.codec.runtime.core.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

@Table(name = "a")
public class RequestConfig
{
    @Column(name="a6",type=2)
    private int enabledFlag = 1;//1表示可用，0则不可用，默认可用.

    @Column(name="a2",type=6)
    private String encryptedToken;

    @Column(name="a1",type=6)
    private String encryptedKey;

    @Column(name="a3",type=6)
    private String encryptedSecret;

    @Column(name="a4",type=6)
    private String encryptedSegments;

    @Column(name="a5",type=6)
    private String encryptedExtra;

    /**
     * build from builder
     */
    private String ident;

    /**
     * This plain copy has no Column mapping. When it is empty, getKey rebuilds it from
     * encryptedKey.
     */
    private String key;

    private String[] segments = null;

    private String token;

    private String secret;

    private String extra;

    /**
     * Decodes encryptedKey only when key is empty, then keeps the result, so later calls skip
     * decoding.
     */
    public String getKey()
    {
        if (TextUtils.isEmpty(key) && !TextUtils.isEmpty(encryptedKey))
            this.key = AppUtil.decode(encryptedKey);

        return key;
    }

    public String getIdent()
    {
        return ident;
    }

    public String getToken()
    {
        if (TextUtils.isEmpty(token) && !TextUtils.isEmpty(encryptedToken))
            this.token = AppUtil.decode(encryptedToken);

        return token;
    }

    /**
     * If decoding still leaves extra empty, it falls back to a constant default. Because of this,
     * callers always get the default instead of an empty value.
     */
    public String getExtra()
    {
        if (TextUtils.isEmpty(extra) && !TextUtils.isEmpty(encryptedExtra))
            this.extra = AppUtil.decode(encryptedExtra);
            
        if (TextUtils.isEmpty(extra))
            this.extra = StringDecryptor.decrypt("");

        return extra;
    }

    public boolean isEnabled()
    {
        return enabledFlag == 1;
    }

    /**
     * Decodes and splits the stored segments only when the cached array is missing or empty. It
     * returns a clone, so callers cannot change the internal array.
     */
    public String[] getSegments()
    {
        if ((segments == null || segments.length == 0) && !TextUtils.isEmpty(encryptedSegments))
            segments = splitSegments(AppUtil.decode(encryptedSegments));

        return segments.clone();
    }

    private String[] splitSegments(String encodedSegments)
    {
        try{
            // String.split treats the separator as a regular expression and drops trailing empty
            // strings.
            return encodedSegments.split(StringDecryptor.decrypt(""));
        }catch(Throwable ex){
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Appends the separator after every segment, including the last, so {"a","b"} becomes "a",
     * separator, "b", separator. When the separator, read as a regex, matches itself,
     * splitSegments drops the final empty piece and restores the two elements. Returns null for a
     * null array.
     */
    private String joinSegments(String[] segments)
    {
        if (segments != null)
        {
            try
            {
                StringBuilder builder = new StringBuilder();
                for (String segment : segments)
                    builder.append(segment).append(StringDecryptor.decrypt(""));
                return builder.toString();
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }

        return null;
    }

    private RequestConfig()
    {
    }

    /**
     * Stores the plain values and also encodes each one, so a freshly built config already holds
     * the encoded fields that get persisted.
     */
    private RequestConfig(Builder builder)
    {
        this.ident = builder.ident;
        this.token = builder.token;
        this.key = builder.key;
        this.secret = builder.secret;
        this.enabledFlag = builder.enabled ? 1 : 0;
        this.extra = builder.extra;
        this.segments = builder.segments;
        this.encryptedToken = AppUtil.encode(token);
        this.encryptedKey = AppUtil.encode(key);
        this.encryptedSecret = AppUtil.encode(secret);
        this.encryptedSegments = AppUtil.encode(joinSegments(segments));
        this.encryptedExtra = AppUtil.encode(extra);
    }

    public static class Builder
    {
        private String key;

        private String ident;

        private String secret;

        private String token;

        private String extra = StringDecryptor.decrypt("");

        private boolean enabled = true;

        private String[] segments = null;

        /**
         * The token starts equal to the key and only differs after setToken is called.
         */
        public Builder(String ident, String key, String secret)
        {
            this.key = key;
            this.token = key;
            this.secret = secret;
            this.ident = ident;
        }

        public Builder setEnabled(boolean flag)
        {
            this.enabled = flag;
            return this;
        }

        public Builder setSegments(String[] segments)
        {
            // Copies the array so the caller can change its own array later without side effects.
            // A null argument throws NullPointerException.
            this.segments = segments.clone();
            return this;
        }

        public Builder setToken(String token)
        {
            this.token = token;
            return this;
        }

        /**
         * Segments are required. Building without calling setSegments throws ServiceException.
         */
        public RequestConfig build() throws ServiceException
        {
            if (segments == null)
                throw new ServiceException(StringDecryptor.decrypt(""));

            return new RequestConfig(this);
        }
    }

    /**
     * Wraps the encoded raw value as the only entry of a map under a constant parameter name, and
     * renders it with EntityDao.toQueryString.
     */
    public static String toEncodedParams(String raw){
        Map<String,String> paramMap = new HashMap<String,String>();
        paramMap.put(StringDecryptor.decrypt(""), AppUtil.encode(raw));
        return EntityDao.toQueryString(paramMap);
    }

    public static String getFormatName()
    {
        return StringDecryptor.decrypt("");
    }

    /**
     * Two configs of the same class count as equal whenever their hash codes match. Fields outside
     * hashCode, such as secret, extra and the enabled flag, do not affect equality.
     */
    @Override
    public boolean equals(Object o)
    {
        boolean ret = false;
        if (o != null)
        {
            if (o == this)
                ret = true;
            else if (getClass() == o.getClass())
            {
                RequestConfig config = (RequestConfig) o;
                ret = hashCode() == config.hashCode();
            }
        }
        return ret;
    }

    /**
     * Reads the fields directly rather than through the getters. A config whose key or token
     * exists only in encoded form therefore hashes with empty values until the matching getter has
     * filled them in.
     */
    @Override
    public int hashCode()
    {
        HashBuilder hashBuilder = new HashBuilder();

        hashBuilder.add(key).add(ident).add(token).add(segments);

        return hashBuilder.hash();
    }
}
