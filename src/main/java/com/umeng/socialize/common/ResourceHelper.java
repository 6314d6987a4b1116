/*
 * Resolves a resource id with Resources.getIdentifier in the calling app's package.
 */
package com.umeng.socialize.common;

import android.content.Context;

/**
 * 按类型和名字查找应用的资源 id, 找不到时为 0。
 */
public class ResourceHelper {
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
