package com.amap.api.services.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.amap.api.services.SearchStops;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's own services beside the searches: dynamic loading, and the configuration that starts the crash and
 * log upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // no plugin file can be named (its digest's algorithm is hidden), so the bundled class is made
    @Test
    public void dynamicLoadingFallsBackToTheBundledClass() throws Exception {
        Object provider = DynamicLoader.createInstance(context, CloudRequestUtil.createRequest(true), "",
                TrafficStatusSearch.class, new Class[]{Context.class}, new Object[]{context});
        assertTrue(provider instanceof TrafficStatusSearch);
    }

    // the configuration request stops at its hidden URL; the crash reporter it then starts refuses the
    // configuration's hidden (empty) key, so no crash and log upload is installed
    @Test
    public void crashAndLogUploadStopsAtTheConfigurationsKey() throws Exception {
        ConfigManager.getInstance(context);
        Thread.sleep(300);
        SearchStops.idleUntil(() -> true);
        assertNull(CrashReporter2.getInstance());
        try {
            CrashReporter2.init(context, CloudRequestUtil.createRequest(true));
            fail("the empty key was taken");
        } catch (ServiceException expected) {
            assertNull(CrashReporter2.getInstance());
        }
    }
}
