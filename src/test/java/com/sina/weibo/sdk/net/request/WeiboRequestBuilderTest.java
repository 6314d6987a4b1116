/*
 * Sends Weibo requests with and without a token and collects every answer on one listener list.
 * The only answer expected is a WeiboException from the API request. A second test checks that
 * WeiboParameters encodes its entries as a form in insertion order.
 */
package com.sina.weibo.sdk.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sina.weibo.sdk.crypto.CipherUtil;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboRequestBuilderTest {
    /**
     * Synchronized because answers can arrive on request threads while the test thread reads the
     * size.
     */
    private final List<Object> heard = Collections.synchronizedList(new ArrayList<Object>());

    private final RequestListener listener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            heard.add(response);
        }

        @Override
        public void onError(WeiboException e) {
            heard.add(e);
        }
    };

    /**
     * Polls every 10 ms up to 500 times, about five seconds, and returns early once count answers
     * are in. It never fails by itself; the caller's asserts do.
     */
    private void awaitAnswers(int count) throws InterruptedException {
        for (int i = 0; i < 500 && heard.size() < count; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void requestsNeedATokenAndStopAtTheirHiddenAddresses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the builder sends nothing without a token, nor to its hidden (empty) addresses
        WeiboRequestBuilder.newInstance(app, "key", "").sendRequest("GET", "http://example.org", null, listener);
        WeiboRequestBuilder.newInstance(app, "key", "token").sendCount("http://example.org", "GET", 3, listener);
        // the API request goes out, to its hidden address, and fails
        WeiboApiRequest.newInstance(app).sendRequest("token", "users/show", listener);
        awaitAnswers(1);
        // The extra 100 ms gives a late second answer time to show up, so a size of 1 shows the
        // two builder calls stayed silent.
        Thread.sleep(100);
        assertEquals(1, heard.size());
        assertTrue(heard.get(0) instanceof WeiboException);
        // the cipher that keeps tokens is named by a hidden string
        assertNull(CipherUtil.encrypt("token"));
    }

    @Test
    public void parametersAreFormEncodedInTheirOrder() {
        WeiboParameters params = new WeiboParameters("key");
        params.put("status", "a b&c");
        params.put("url", "http://example.org/?x=1");
        // Trace: the space becomes + and & becomes %26; in the URL, :, /, ? and = become %3A, %2F,
        // %3F and %3D. Pairs are joined by & in put order.
        assertEquals("status=a+b%26c&url=http%3A%2F%2Fexample.org%2F%3Fx%3D1", params.encode());
    }
}
