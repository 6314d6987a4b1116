/*
 * Share targets; GENERIC is left out of the default list ShareAction.open shows.
 */
package com.umeng.socialize.bean;

/**
 * 分享平台。
 */
public enum SHARE_MEDIA {
    GENERIC, SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE;

    /** 可以分享和授权的平台 */
    public static SHARE_MEDIA[] getDefaultPlatform() {
        return new SHARE_MEDIA[]{SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE};
    }
}
