package com.ut.mini.core.sign;

/**
 * Signs the body of a log request for an app key.
 */
public interface IUTRequestAuthentication {
	String getAppkey();

	String getSign(String postBody);
}
