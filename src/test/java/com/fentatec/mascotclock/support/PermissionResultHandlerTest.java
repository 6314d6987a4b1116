/*
 * Checks PermissionResultHandler's two outcomes: a denied result shows a toast and skips
 * onGranted, a granted one calls onGranted. The anonymous subclass only records calls to
 * onGranted.
 */
package com.fentatec.mascotclock.support;

import static org.junit.Assert.assertEquals;

import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.InMemoryApp;
import com.permissions.model.PermissionResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class PermissionResultHandlerTest {

    @Test
    public void grantedRunsTheJobAndDeniedTellsWhy() {
        List<String> granted = new ArrayList<>();
        PermissionResultHandler handler = new PermissionResultHandler() {
            @Override
            public void onGranted() {
                granted.add("granted");
            }
        };
        // The first result is the denied case and the second the granted one, as the counts after
        // each call show.
        handler.call(new PermissionResult("", false, true));
        assertEquals(0, granted.size());
        // the permissions' names are hidden (empty): one message stands for all of them
        String message = RuntimeEnvironment.getApplication().getString(R.string.permission_deny_file);
        // The expected text comes from the app's resources, so the check holds in any locale.
        assertEquals(message, ShadowToast.getTextOfLatestToast());

        handler.call(new PermissionResult("", true, false));
        assertEquals(1, granted.size());
    }
}
