/*
 * Maps a verification reply to a status on the owning VerifyManager. It reports 0 when the status
 * field holds the expected value, 1 for any other value or unreadable JSON, and 3 when the request
 * itself fails. Every status is reported with an empty message.
 */
package com.elravik.framework;

import com.elravik.config.ResultCallback;
import com.guard.strings.codec.util.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseCallback implements ResultCallback {
    final VerifyManager owner;

    ResponseCallback(VerifyManager vm) {
        this.owner = vm;
    }

    @Override // com.elravik.config.ResultCallback
    public void onError() {
        this.owner.reportStatus(3, "");
    }

    @Override // com.elravik.config.ResultCallback
    public void onSuccess(String response) {
        SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), response);
        try {
            String statusKey = StringDecryptor.decrypt("");
            // getString throws JSONException when the field is missing, and the catch turns that
            // into status 1.
            String resultCode = new JSONObject(response).getString(statusKey);
            if (resultCode == null || !resultCode.equals(StringDecryptor.decrypt(""))) {
                this.owner.reportStatus(1, "");
            } else {
                this.owner.reportStatus(0, "");
            }
        } catch (JSONException e) {
            this.owner.reportStatus(1, "");
        }
    }
}
