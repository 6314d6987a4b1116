/*
 * Drives cz_2 with a single cv whose a() returns the field value. Calling a() again after the
 * value has changed still leaves "one" stored. After a(0L), the next a() stores "two" as version 2
 * and writes the old and new values into the journal.
 */
package u.aly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import analytics.upload.IdentityCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentityTest {
    private String value = "one";

    @Test
    public void aTrackerIsReadOnceADayAndEachChangeIsJournaled() {
        // The static cz_2.a is set to null just before cz_2.a(context) builds the manager this
        // test uses.
        cz_2.a = null;
        cz_2 manager = cz_2.a(RuntimeEnvironment.getApplication());
        assertTrue(manager.a(new cv("test-id") {
            @Override
            public String a() {
                return value;
            }
        }));
        manager.a();
        value = "two";
        manager.a();
        assertEquals("one", manager.b().getEntries().get("test-id").value);

        // Without this call the next a() behaved like the second one above and kept "one".
        manager.a(0L);
        manager.a();
        IdentityCache cache = manager.b();
        assertEquals("two", cache.getEntries().get("test-id").value);
        assertEquals(2, cache.getEntries().get("test-id").version);
        ba change = cache.getJournal().get(0);
        assertEquals("one", change.oldValue);
        assertEquals("two", change.newValue);
    }
}
