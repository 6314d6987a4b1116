/*
 * Social listener contract covering login, logout, refresh, friends and token. SOCIAL_TYPE, 4, is
 * appended to the class name to key social results.
 */
package com.elravik.framework;

import java.util.Hashtable;

public interface SocialListener {
    int SOCIAL_TYPE = 4;

    void onLogout();

    void onRefresh();

    void setSocialEnabled(boolean z);

    void onFriendUpdate(String str, long j);

    void onLogin();

    String getSocialName();

    void onSocialInfo(Hashtable<String, String> hashtable);

    String getSocialToken();

    void setFriendId(String str);
}
