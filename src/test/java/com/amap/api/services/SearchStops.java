package com.amap.api.services;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.concurrent.Callable;

/**
 * Test helper: runs a search to the error it stops with, or lets the main looper run until a listener is called.
 */
public final class SearchStops {
    private SearchStops() {
    }

    /** The error a synchronous search stops with; the server hosts are hidden, so none answers. */
    public static AMapException stop(Callable<?> search) throws Exception {
        try {
            search.call();
        } catch (AMapException e) {
            return e;
        }
        fail("the search was expected to stop with an AMapException");
        return null;
    }

    /** Lets the main looper run until the condition holds, as the background search posts its result to it. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the listener was not called", condition.call());
    }
}
