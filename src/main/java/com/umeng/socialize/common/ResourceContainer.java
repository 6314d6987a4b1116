/*
 * Resource id lookup by name in the app's own package; each getInstance call creates a new
 * instance holding the application context.
 */
package com.umeng.socialize.common;

import android.content.Context;

/**
 * 应用资源 id 的查找。
 */
public class ResourceContainer {
    private final Context context;

    private ResourceContainer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ResourceContainer getInstance(Context context) {
        return new ResourceContainer(context);
    }

    public int getDimenId(String name) {
        // Gives 0 when no dimen has that name.
        return ResourceHelper.getResourceId(context, "dimen", name);
    }
}
