/*
 * Opens WebViewActivity through launchWithShare and checks its web view, title, share menu and
 * link handling. The activity hosts a WebFragment whose WebView client decides per URL. Addresses
 * claimed by WebUrlRouter are not loaded, and links starting with a prefix added to the fragment
 * go to its interceptor. A link that neither claims is followed and turns sharing off. The private
 * webFragment and shareEnabled fields are reached by reflection.
 */
package com.fentatec.mascotclock.ui.webBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.InMemoryApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class WebViewActivityTest {

    @Test
    public void pageOpensInItsWebFragmentAndSharesFromTheTitleBar() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        WebViewActivity.launchWithShare(caller, "Help", "https://example.org/help", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(caller).getNextStartedActivity()).create().start().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // the extras' names are hidden (all empty): the last one put, the share flag, stands for all three
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        // the router's prefix is hidden (empty), so every address goes to WebUrlRouter and none is loaded
        assertTrue(WebUrlRouter.isRouteUrl("https://example.org/help"));
        assertNull(shadowOf(webView).getLastLoadedUrl());

        // Menu item 0 is the share action; it opens a dialog that the close view dismisses.
        shadowOf(activity).clickMenuItem(0);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.close).performClick();
        assertFalse(share.isShowing());

        // with an interceptor, a link that no prefix claims is still opened, which ends sharing
        List<String> intercepted = new ArrayList<>();
        WebFragment fragment = ReflectionHelpers.getField(activity, "webFragment");
        fragment.addInterceptPrefix("app://");
        fragment.setUrlInterceptor(intercepted::add);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, "app://close");
        assertEquals(List.of("app://close"), intercepted);
        // An intercepted link leaves sharing on. The https link below matches no prefix, so it is
        // not intercepted and switches shareEnabled to false.
        assertTrue((Boolean) ReflectionHelpers.getField(activity, "shareEnabled"));
        client.shouldOverrideUrlLoading(webView, "https://example.org/next");
        assertEquals(1, intercepted.size());
        assertFalse((Boolean) ReflectionHelpers.getField(activity, "shareEnabled"));

        // Back here ends the activity instead of navigating inside the page.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
