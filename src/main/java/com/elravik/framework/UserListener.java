/*
 * User account listener contract. USER_TYPE, 32, is appended to the class name to key the results
 * that UserResultTask forwards.
 */
package com.elravik.framework;

public interface UserListener {
    int USER_TYPE = 32;

    void onUserLogin();

    boolean isLoggedIn();

    String getUserName();

    boolean isUserValid(String str);

    String getUserToken();

    String getUserAvatar();

    void setUserEnabled(boolean z);

    String getUserEmail();
}
