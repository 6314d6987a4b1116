/*
 * Singleton that sends a ShareContent to the Weibo or Weixin app through their bridges and routes
 * the app's answer back to the share's UMShareListener. doShare records one pending platform and
 * listener before sending, and the callback activities later pass the answer code to onResponse.
 * deliver hands that code on and clears the slot. Only one share can be pending, so a new doShare
 * replaces the listener of an earlier unanswered one.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.share.WeiboAppBridge;
import com.tencent.mm.sdk.openapi.WXAppBridge;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.WeiboMessageBuilder;
import com.umeng.socialize.media.WeixinMessageBuilder;
import com.umeng.socialize.utils.DeviceUtils;

/**
 * 分享SDK的入口: 为平台构建消息, 交给平台的应用, 再把应用的应答转给分享的回调。
 */
public class UMShareAPI {
    /** 应用应答的代码: 已分享 */
    public static final int RESPONSE_OK = 0;
    /** 应用应答的代码: 用户取消 */
    public static final int RESPONSE_CANCEL = -2;

    private static UMShareAPI instance;

    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    private UMShareAPI(Context context) {
        // Only the first get call's context reaches this. The application context is kept, not the
        // caller's Activity, and ImageCache later reads DeviceUtils.appContext to place its cache
        // directory.
        DeviceUtils.appContext = context.getApplicationContext();
    }

    /**
     * synchronized so two threads can't each create an instance; later contexts are ignored.
     */
    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** 微博和微信各自构建消息交给应用; 没有交出时回调 onError */
    public void doShare(Activity activity, ShareContent content, SHARE_MEDIA platform, UMShareListener listener) {
        // Registered before sending so that a failed send below is reported through the same
        // deliver path as an app answer.
        await(platform, listener);
        boolean sent = false;
        if (platform == SHARE_MEDIA.SINA) {
            WeiboMessageBuilder builder = new WeiboMessageBuilder(content);
            builder.setContext(activity);
            PlatformConfig.SinaWeibo config = (PlatformConfig.SinaWeibo) PlatformConfig.getPlatform(platform);
            // A missing Weibo config passes a null app key to the bridge rather than failing here.
            sent = WeiboAppBridge.send(activity, config == null ? null : config.appKey, builder.buildMessage());
        } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            PlatformConfig.Weixin config = (PlatformConfig.Weixin) PlatformConfig.getPlatform(platform);
            // The last argument is true only for WEIXIN_CIRCLE.
            sent = WXAppBridge.send(activity, config == null ? null : config.appId,
                    new WeixinMessageBuilder(content).buildMessage(), platform == SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        // sent stays false for every other platform, including QQ, QZONE, GENERIC and null, so
        // those end in onError with code -1.
        if (!sent) {
            deliver(-1, "the app is not installed");
        }
    }

    /** 这次分享等待平台应用的应答 */
    void await(SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
    }

    /** 平台应用的应答(经 WBShareActivity、WXEntryActivity), 转给等待它的分享 */
    public void onResponse(int errCode) {
        deliver(errCode, "the app answered " + errCode);
    }

    private void deliver(int errCode, String error) {
        // The slot is cleared before the listener runs, so a second answer for the same share
        // finds no listener and is dropped. A listener that starts a new share inside its callback
        // also keeps that new slot.
        SHARE_MEDIA platform = pendingPlatform;
        UMShareListener listener = pendingListener;
        pendingPlatform = null;
        pendingListener = null;
        if (listener == null) {
            return;
        }
        // Code 0 goes to onResult and -2 to onCancel; every other code, including -1 from doShare,
        // goes to onError with the message.
        if (errCode == RESPONSE_OK) {
            listener.onResult(platform);
        } else if (errCode == RESPONSE_CANCEL) {
            listener.onCancel(platform);
        } else {
            listener.onError(platform, new Throwable(error));
        }
    }

    /**
     * 平台以 startActivityForResult 打开的页面的结果。这里的平台都不这样打开页面:
     * 它们的应用经 WBShareActivity、WXEntryActivity 应答(onResponse), 所以没有要转交的。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
