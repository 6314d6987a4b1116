/*
 * Title, text, target link and media of one share, filled by ShareAction's with methods.
 */
package com.umeng.socialize;

import com.umeng.socialize.media.UMediaObject;

/**
 * 一次分享的内容。
 */
public class ShareContent {
    public String mTitle;
    public String mText;
    public String mTargetUrl;
    public UMediaObject mMedia;
    /** 附加的图片, 如网页的缩略图 */
    public UMediaObject mExtra;
}
