/*
 * Computes a request signature by appending the app secret to the post body and passing the bytes
 * to j.a_6, whose result goes through j.a. If either the key or the secret is null, getSign logs a
 * message through i.a and returns null. The encode flag is stored but only read back through
 * isEncode.
 */
package com.ut.mini.core.sign;

import com.alibaba.mtl.log.e.i;
import com.alibaba.mtl.log.e.j;
import com.security.strings.runtime.decoder.StringDecryptor;

public class UTBaseRequestAuthentication implements IUTRequestAuthentication {

    private String appKey = null;
    private String appSecret = null;
    private boolean encode = false;
    public UTBaseRequestAuthentication(String appKey, String appSecret) {
	    this.appKey = appKey;
	    this.appSecret = appSecret;
	}
    
    public UTBaseRequestAuthentication(String appKey, String appSecret, boolean encode) {
	    this.appKey = appKey;
	    this.appSecret = appSecret;
	    this.encode = encode;
	}

	@Override
	public String getAppkey() {
		return appKey;
	}

	
	public String getAppSecret() {
        return appSecret;
    }
	
	public boolean isEncode() {
        return encode;
    }
	
	
	@Override
	public String getSign(String postBody) {
		String sign = null;
	    if (appKey == null || appSecret == null) {
	        i.a(StringDecryptor.decrypt(""), 
	            StringDecryptor.decrypt(""));
	    } else {
    	    // A null body gives a null sign even when both key and secret are set.
    	    if(postBody != null){
    	        sign = j.a(j.a_6((postBody + appSecret).getBytes()));
    	    }
	    }
	    return sign;
	}
}
