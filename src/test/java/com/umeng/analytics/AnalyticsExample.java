/*
 * Runs the analytics example under Robolectric and asserts nothing. It installs a meta-data bundle
 * on the shadowed package info and prints the device identifier. It then calls c, g and d on y in
 * that order with the same context, printing what g returns.
 */
package com.umeng.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import analytics.upload.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import u.aly.y;

/** The README's example: mvn -q test -Dtest=AnalyticsExample */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsExample {

    @Test
    public void readTheDeviceIdAndRecordASession() {
        Context context = RuntimeEnvironment.getApplication();
        // the app key is the manifest's meta-data under a hidden (so empty) name
        Bundle meta = new Bundle();
        meta.putString("", "example-app-key");
        // Assigning metaData replaces the application's whole meta-data bundle on the shadow's
        // mutable package info, and it is done before any of the calls below so they all see it.
        Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = meta;

        System.out.println("device id: " + DeviceInfo.getDeviceIdentifier(context));
        new y().c(context);
        System.out.println("session: " + y.g(context));
        new y().d(context);
    }
}
