/*
 * Shared fields of the Weibo media objects, with a JPEG thumbnail setter (a) and a field check
 * (b).
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

/**
 * 微博消息的媒体对象(网页、音乐、视频)的公共字段。
 */
public abstract class BaseMediaObject {
    /** 缩略图的最大字节数 */
    public static final int THUMB_LIMIT = 32 * 1024;
    /** 标题的最大长度 */
    public static final int TITLE_LIMIT = 512;
    /** 描述的最大长度 */
    public static final int DESCRIPTION_LIMIT = 1024;

    /** 点击后打开的地址 */
    public String h;
    /** 对象的唯一标识 */
    public String j;
    /** 标题 */
    public String k;
    /** 描述 */
    public String l;
    /** 缩略图数据, JPEG */
    public byte[] m;
    /** 默认文字 */
    public String o;

    /** 设置缩略图, 没有图片时不设置 */
    public final void a(Bitmap bitmap) {
        // A null bitmap leaves any previous thumbnail in m unchanged.
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 85; the resulting size is not capped here, only checked later by b.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
        m = output.toByteArray();
    }

    /** 检查字段: 标识、标题和地址必填, 标题、描述和缩略图不超过限制 */
    public boolean b() {
        // True only if j, h and k are non-empty, k has at most 512 chars, l is null or at most
        // 1024 chars, and m is null or at most 32768 bytes; a 40000-byte thumbnail fails.
        return !TextUtils.isEmpty(j) && !TextUtils.isEmpty(h)
                && !TextUtils.isEmpty(k) && k.length() <= TITLE_LIMIT
                && (l == null || l.length() <= DESCRIPTION_LIMIT)
                && (m == null || m.length <= THUMB_LIMIT);
    }
}
