/*
 * Push listener contract for channel, token, tag and enable state. PUSH_TYPE, 64, is appended to
 * the class name to key push results in PushResultTask.
 */
package com.elravik.framework;

import java.util.ArrayList;

public interface PushListener {
    int PUSH_TYPE = 64;

    String getPushChannel();

    void onPushStart();

    void setTags(ArrayList<String> arrayList);

    void setPushEnabled(boolean z);

    void onPushStop();

    void setPushToken(String str);

    void addTag(String str);

    String getPushToken();

    void removeTags(ArrayList<String> arrayList);
}
