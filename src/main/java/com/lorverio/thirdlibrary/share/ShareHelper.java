/*
 * Opens the Umeng share panel for Sina Weibo, QQ, Qzone, WeChat and WeChat Moments with a title,
 * text, image and target URL. configPlatforms registers the app keys held in ShareConfig with
 * PlatformConfig. Every share overload ends in the four-argument one. That method first fills
 * empty fields of the caller's content from a default content, which the shorter overloads build
 * from string resources, and then builds and opens a ShareAction. Results go either to a listener
 * the caller supplies or to a private listener that shows toasts.
 */
package com.lorverio.thirdlibrary.share;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.security.runtime.text.cipher.StringDecryptor;
import com.lorverio.thirdlibrary.R;
import com.lorverio.thirdlibrary.config.ShareConfig;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.ImageMedia;
import com.umeng.socialize.utils.SocializeLog;

/**
 * 分享帮助类
 */
public class ShareHelper {

    /**
     * Each call passes one platform's key pair from ShareConfig's static fields, so whatever those
     * fields hold at call time is what gets registered.
     */
    public static void configPlatforms() {
        PlatformConfig.setWeixin(ShareConfig.weixinAppId, ShareConfig.weixinAppSecret);
        PlatformConfig.setSinaWeibo(ShareConfig.weiboAppKey, ShareConfig.weiboAppSecret);
        PlatformConfig.setQQZone(ShareConfig.qqAppId, ShareConfig.qqAppKey);
    }

    /**
     * 构建默认分享内容
     */
    public static ShareContent2 buildDefaultContent(Context context) {
        String title = context.getString(R.string.share_default_title);
        String content = context.getString(R.string.share_default_content);
        String targetUrl = context.getString(R.string.share_default_url);
        String image = context.getString(R.string.share_default_img);
        // The constructor's order is text, title, image, url, which is why content is passed
        // before title here. All four values come from string resources, so they follow the device
        // locale.
        ShareContent2 shareContent =
                new ShareContent2(content, title, image, targetUrl);
        return shareContent;
    }

    /**
     * 分享
     *
     * @param shareContent  分享内容
     * @param defaultConent 默认分享内容,用于填充空字段
     * @param listener      分享监听回调
     */
    public static void share(final Activity activity, @NonNull ShareContent2 shareContent, ShareContent2 defaultConent, UMShareListener listener) {
        // Only fields that are null or empty by TextUtils.isEmpty are filled, and the caller's
        // shareContent is changed in place. For example, a title of "" with a default title "Hi"
        // becomes "Hi", but a title of " " is kept. With defaultConent null, the content is used
        // exactly as given, including any empty fields.
        if (defaultConent != null) {
            if (TextUtils.isEmpty(shareContent.title)) {
                shareContent.title = defaultConent.title;
            }
            if (TextUtils.isEmpty(shareContent.text)) {
                shareContent.text = defaultConent.text;
            }
            if (TextUtils.isEmpty(shareContent.image)) {
                shareContent.image = defaultConent.image;
            }
            if (TextUtils.isEmpty(shareContent.targetUrl)) {
                shareContent.targetUrl = defaultConent.targetUrl;
            }
        }
        // The display list fixes which five platforms are offered. The image string goes unchanged
        // to ImageMedia. open() shows the panel, and the outcome is reported to listener.
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                .withTitle(shareContent.title)
                .withText(shareContent.text)
                .withMedia(new ImageMedia(activity, shareContent.image))
                .withTargetUrl(shareContent.targetUrl)
                .setCallback(listener)
                .open();
    }

    /**
     * 分享，有toast提示公共回调
     *
     * @param defaultContent 为null则不填充默认内容
     */
    public static void share(final Activity activity, @NonNull ShareContent2 shareContent, ShareContent2 defaultContent) {
        // Reports through toasts; a null defaultContent skips the filling step.
        share(activity, shareContent, defaultContent, new ToastShareListener(activity));
    }

    public static void share(final Activity activity, @NonNull ShareContent2 shareContent) {
        // Fills empty fields from the resource defaults and reports through toasts.
        share(activity, shareContent, buildDefaultContent(activity), new ToastShareListener(activity));
    }

    /**
     * 分享，使用默认内容
     *
     * @param listener 分享结果的回调
     */
    public static void share(final Activity activity, @NonNull ShareContent2 shareContent, UMShareListener listener) {
        // Fills empty fields from the resource defaults, but results go to the caller's listener
        // instead of toasts.
        share(activity, shareContent, buildDefaultContent(activity), listener);
    }

    /**
     * 自定义分享回调
     */
    private static class ToastShareListener implements UMShareListener {

        /**
         * Kept for the listener's lifetime so toasts can be shown when results arrive after share
         * has returned. Every caller in this class passes the Activity.
         */
        Context context;

        public ToastShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Logs the platform, then picks one of two toasts depending on whether the platform's
            // enum name equals a fixed name.
            SocializeLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + platform);
            if (platform.name().equals(StringDecryptor.decrypt(""))) {
                Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast text is the platform followed by a fixed suffix. The throwable's message
            // is logged only when t is not null.
            Toast.makeText(context, platform + StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
            if (t != null) {
                SocializeLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Mutable holder whose public fields let share fill blanks in place. The no-argument
     * constructor leaves all four fields null, and the filling step treats null as empty.
     */
    public static class ShareContent2 {
        public String text;
        public String title;
        public String image;
        public String targetUrl;

        public ShareContent2() {

        }

        public ShareContent2(String text, String title, String image, String targetUrl) {
            this.text = text;
            this.title = title;
            this.image = image;
            this.targetUrl = targetUrl;
        }
    }
}
