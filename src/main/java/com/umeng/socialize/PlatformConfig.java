/*
 * Static registry of each platform's app credentials, keyed by SHARE_MEDIA and filled by the set
 * methods. UMShareAPI reads it through getPlatform and casts the entry to the matching class.
 * Calling a setter again replaces the earlier entry for its keys.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 各平台的应用 key。
 */
public class PlatformConfig {
    private static final Map<SHARE_MEDIA, Platform> configs = new HashMap<SHARE_MEDIA, Platform>();

    public interface Platform {
    }

    public static class Weixin implements Platform {
        public String appId;
        public String appSecret;
    }

    public static class SinaWeibo implements Platform {
        public String appKey;
        public String appSecret;
    }

    public static class QQZone implements Platform {
        public String appId;
        public String appKey;
    }

    public static void setWeixin(String appId, String appSecret) {
        Weixin weixin = new Weixin();
        weixin.appId = appId;
        weixin.appSecret = appSecret;
        configs.put(SHARE_MEDIA.WEIXIN, weixin);
        // Both Weixin targets map to one shared object, so WEIXIN and WEIXIN_CIRCLE always use the
        // same appId and appSecret.
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, weixin);
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        SinaWeibo sina = new SinaWeibo();
        sina.appKey = appKey;
        sina.appSecret = appSecret;
        configs.put(SHARE_MEDIA.SINA, sina);
    }

    public static void setQQZone(String appId, String appKey) {
        QQZone qzone = new QQZone();
        qzone.appId = appId;
        qzone.appKey = appKey;
        configs.put(SHARE_MEDIA.QQ, qzone);
        // QQ and QZONE likewise share one QQZone object.
        configs.put(SHARE_MEDIA.QZONE, qzone);
    }

    /** 平台的 key, 未设置时为 null */
    public static Platform getPlatform(SHARE_MEDIA platform) {
        // Each key only ever receives its own class here, so the casts in UMShareAPI match
        // whatever was set for that key.
        return configs.get(platform);
    }
}
