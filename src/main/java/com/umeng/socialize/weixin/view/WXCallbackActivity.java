/*
 * Activity that receives the Weixin app's reply. It reads the answer code from the intent, passes
 * it to the UMShareAPI singleton's onResponse and finishes, and onNewIntent handles a reply that
 * arrives while it is still open.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.WXAppBridge;
import com.umeng.socialize.UMShareAPI;

/**
 * 微信应用分享后回到的页面: 把应答转给等待它的分享, 然后关闭。
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleResponse(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleResponse(intent);
    }

    private void handleResponse(Intent intent) {
        // If no share is pending in UMShareAPI, deliver finds no listener and the code is dropped.
        UMShareAPI.get(this).onResponse(WXAppBridge.getErrCode(intent));
        finish();
    }
}
