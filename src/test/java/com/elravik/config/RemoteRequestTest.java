/*
 * Sends one RemoteRequest with a single form pair to a local URL, from a game started with a
 * script host whose methods do nothing. The test then waits up to ten seconds on a latch that
 * either callback releases. It expects exactly one error, delivered on a thread other than the
 * main looper's, and an UnsupportedEncodingException in the first entry logged under the empty
 * tag.
 */
package com.elravik.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.elravik.framework.GameHost;
import com.script.bridge.core.ScriptBridge;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoteRequestTest {

    @Test
    public void aRequestStopsBeforeTheServerAndReportsOneErrorFromItsOwnThread() throws Exception {
        // with a script host there is no wait dialog
        Activity game = GameHost.start(new ScriptBridge() {
            public void call(String method, Map<String, Object> args) {
            }

            public Object invoke(String method, Object args) {
                return null;
            }
        });
        // The latch lets the test thread block until the request's thread answers. The arrays
        // carry the answering thread and the error count back out of the anonymous callback.
        CountDownLatch done = new CountDownLatch(1);
        Thread[] thread = new Thread[1];
        int[] errors = new int[1];
        new RemoteRequest(game).request(new ResultCallback() {
            public void onSuccess(String ret) {
                done.countDown();
            }

            public void onError() {
                thread[0] = Thread.currentThread();
                errors[0]++;
                done.countDown();
            }
        }, Map.of("key", "value"), "http://localhost/config");
        // assertTrue fails the test if neither callback runs within ten seconds, instead of
        // letting it hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // the form's charset name is hidden, so empty: encoding the form fails
        assertEquals(1, errors[0]);
        assertNotEquals(Looper.getMainLooper().getThread(), thread[0]);
        // Joining the answering thread, for at most ten seconds, lets its remaining work,
        // including the logging, finish before the log is read.
        thread[0].join(10000);
        assertTrue(GameHost.received("").get(0).contains("UnsupportedEncodingException"));
    }
}
