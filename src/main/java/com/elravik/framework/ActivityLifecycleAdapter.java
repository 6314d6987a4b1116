/*
 * Base class for lifecycle listeners that adds six optional no-op callbacks beyond the interface,
 * leaving the interface's seven methods for concrete subclasses to implement.
 */
package com.elravik.framework;

import android.content.res.Configuration;
import android.os.Bundle;

public abstract class ActivityLifecycleAdapter implements ActivityLifecycleListener {
    public void onBackPressed() {
    }

    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onCreate(Bundle bundle) {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle bundle) {
    }
}
