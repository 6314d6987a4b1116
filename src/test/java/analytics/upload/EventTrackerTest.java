/*
 * Robolectric tests for the analytics paths. Tracked events reach the payload that Storage
 * collects, and SessionStore merges usage records and matches key prefixes. Recorded requests add
 * up their counts and durations under one path. Custom paths, counted through the task queue, are
 * handed to a single payload by UploadScheduler.
 */
package analytics.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.TaskQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import u.aly.y;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventTrackerTest {
    /**
     * Robolectric's application context, used by every test in this class.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aValidEventGoesIntoTheNextPayloadWithItsSession() {
        EventTracker tracker = new EventTracker(context);
        Map<String, Object> params = Collections.<String, Object>singletonMap("level", "3");
        tracker.trackEvent("win", params, 1500L);
        // An event with an empty name is expected to be dropped, since the last collected event
        // must still be win.
        tracker.trackEvent("", params, 0L);

        Payload payload = new Payload();
        Storage.getInstance(context).collect(payload);
        // The last event is taken because the shared Storage instance may already hold events from
        // earlier calls.
        Payload.Event event = payload.events.get(payload.events.size() - 1);
        assertEquals("win", event.name);
        assertEquals(1500L, event.duration);
        assertEquals("3", event.params.get("level"));
        // The event's session must be the one y.g returns for the same context.
        assertEquals(y.g(context), event.sessionId);
    }

    // usage merged into a store that holds some adds up the paths both hold and keeps the others
    @Test
    public void mergedUsageAddsUpThePathsBothStoresHold() {
        List<String> home = Arrays.asList("home");
        List<String> list = Arrays.asList("list");
        SessionStore store = new SessionStore();
        // Going by the asserts, the third number is the total and the fourth is the count.
        store.getEntries().put(home, new UsageRecord(home, 10L, 3L, 1L, new ArrayList<String>(), ""));
        Map<List<String>, UsageRecord> other = new HashMap<List<String>, UsageRecord>();
        other.put(home, new UsageRecord(home, 5L, 4L, 2L, new ArrayList<String>(), ""));
        other.put(list, new UsageRecord(list, 1L, 1L, 1L, new ArrayList<String>(), ""));
        // For home, counts 1 + 2 give 3 and totals 3 + 4 give 7; list, held only by the merged
        // map, keeps its count of 1.
        store.mergeEntries(other);
        assertEquals(3L, store.getEntries().get(home).getCount());
        assertEquals(7L, store.getEntries().get(home).getTotal());
        assertEquals(1L, store.getEntries().get(list).getCount());
    }

    // a key matches a prefix whose segments it holds before its last one
    @Test
    public void aKeyMatchesAPrefixOfItsSegments() {
        SessionStore store = new SessionStore();
        // Segments are compared after trimming, so " list " matches "list".
        assertTrue(store.matchesPrefix(Arrays.asList("home", " list ", "item"), Arrays.asList("home", "list")));
        // A prefix must start at the first segment, so item alone does not match home, item.
        assertFalse(store.matchesPrefix(Arrays.asList("home", "item"), Arrays.asList("item")));
    }

    // each use adds its duration and answers with the store; a use that matches a held prefix adds to that prefix
    @Test
    public void aUseIsAddedToTheRecordOfItsPathOrMatchedPrefix() {
        SessionStore store = new SessionStore();
        // A one-element array lets the anonymous callback hand its result back to the test.
        final Object[] answer = new Object[1];
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object result, boolean cancelled) {
                answer[0] = result;
            }
        };
        List<String> path = Arrays.asList("home", "list");
        store.recordRequest(callback, new Request(path, 1L, "a", 40L));
        store.recordRequest(callback, new Request(path, 2L, "b", 2L));
        assertSame(store, answer[0]);
        // The path home, list, item matches the held prefix home, list, so its 5 joins that record
        // instead of opening a new one: 40 + 2 + 5 gives 47 over 3 uses in one entry.
        store.recordWithFallback(callback, new Request(Arrays.asList("home", "list", "item"), 3L, "c", 5L),
                new ArrayList<String>(Arrays.asList("home", "list", "item")), Arrays.asList("home", "list", "item"));
        assertEquals(1, store.entryCount());
        assertEquals(3L, store.getEntries().get(path).getCount());
        assertEquals(47L, store.getEntries().get(path).getDuration());
    }

    @Test
    public void aCustomPathCountsEachUseUntilAPayloadTakesIt() throws Exception {
        EventTracker tracker = new EventTracker(context);
        List<String> path = Arrays.asList("home", "list");
        tracker.trackCustom(path, 3, "first");
        tracker.trackCustom(path, 4, "second");
        final CountDownLatch done = new CountDownLatch(1);
        // Waiting for a task posted after both calls lets any work they left on TaskQueue finish
        // before the usage is read.
        TaskQueue.post(done::countDown);
        done.await();

        Payload payload = new Payload();
        UploadScheduler.getInstance(context).attachUsage(payload);
        UsageRecord record = payload.usage.get(path);
        // Both uses are counted, their values 3 + 4 make 7, and their labels are kept in call
        // order.
        assertEquals(2L, record.getCount());
        assertEquals(7L, record.getTotal());
        assertEquals(Arrays.asList("first", "second"), record.getHistory());

        Payload next = new Payload();
        UploadScheduler.getInstance(context).attachUsage(next);
        // The first payload took the usage, so the next one finds none.
        assertNull(next.usage);
    }
}
