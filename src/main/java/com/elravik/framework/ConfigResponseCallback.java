/*
 * Handles the reply to a config request for a VerifyManager. A good reply rewrites two URL
 * constants and resumes the owner's processing with its loginParams. Any other outcome reports
 * status 1 to the owner.
 */
package com.elravik.framework;

import com.elravik.config.ConfigSync;
import com.elravik.config.Constants;
import com.elravik.config.ResultCallback;
import com.guard.strings.codec.util.StringDecryptor;

import org.json.JSONObject;

class ConfigResponseCallback implements ResultCallback {
    final VerifyManager owner;

    ConfigResponseCallback(VerifyManager vm) {
        this.owner = vm;
    }

    @Override // com.elravik.config.ResultCallback
    public void onError() {
        this.owner.reportStatus(1, StringDecryptor.decrypt(""));
    }

    @Override // com.elravik.config.ResultCallback
    public void onSuccess(String response) {
        try {
            SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), response);
            JSONObject jsonResponse = new JSONObject(response);
            // opt returns null for a missing field, and the cast throws if the value is not a
            // string; both cases end in status 1.
            String status = (String) jsonResponse.opt(StringDecryptor.decrypt(""));
            if (status == null || !status.equals(StringDecryptor.decrypt(""))) {
                this.owner.reportStatus(1, response);
                return;
            }
            String statusMessage = (String) jsonResponse.opt(StringDecryptor.decrypt(""));
            if (statusMessage == null || statusMessage.equals("")) {
                this.owner.reportStatus(1, StringDecryptor.decrypt(""));
                return;
            }
            // Both constants are rewritten before processResult so that it sees the URLs already
            // resolved against the returned message.
            Constants.PRIMARY_KEY = ConfigSync.resolveUrl(Constants.PRIMARY_KEY, statusMessage);
            Constants.QUATERNARY_KEY = ConfigSync.resolveUrl(Constants.QUATERNARY_KEY, statusMessage);
            this.owner.processResult(this.owner.loginParams);
        } catch (Exception e) {
            SdkHelper.logErrorMessage(StringDecryptor.decrypt(""), e.toString());
            this.owner.reportStatus(1, StringDecryptor.decrypt("") + e.toString());
        }
    }
}
