/*
 * Keys for the parameter maps that media objects build; MediaObjectBase.toMap uses MEDIA_URL and
 * MEDIA_TYPE.
 */
package com.umeng.socialize.net.utils;

/**
 * 媒体参数的键。
 */
public class ParamKeys {
    public static final String MEDIA_URL = "media_url";
    public static final String MEDIA_TYPE = "media_type";
    public static final String MEDIA_CONTENT = "media_content";
    public static final String MEDIA_TAG = "media_tag";
    public static final String MEDIA_TITLE = "media_title";
    public static final String MEDIA_DESCRIPTION = "media_description";
}
