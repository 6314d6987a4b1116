/*
 * Tests x with a z whose callbacks k, l, a, b, c and d each append their letter to steps and whose
 * m() returns false, so the order of the calls can be compared as a string. keptEnvelopes counts
 * the files that k.a(context) passes to b(File). The first test shows that an upload with no
 * answer leaves one more such file. The second calls the private a(byte[]) to check the status it
 * returns for different answer bytes.
 */
package u.aly;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import analytics.upload.ConfigCache;
import analytics.upload.ConfigData;
import analytics.upload.Payload;
import analytics.upload.Serializer;

import com.umeng.analytics.k;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final StringBuilder steps = new StringBuilder();
    private final z recorder = new z() {
        public void k() { steps.append("k"); }
        public void l() { steps.append("l"); }
        public boolean m() { return false; }
        public void a() { steps.append("a"); }
        public void b() { steps.append("b"); }
        public void c() { steps.append("c"); }
        public void d() { steps.append("d"); }
    };

    private int keptEnvelopes() {
        // An array holds the count, because the anonymous class can change an element but cannot
        // assign a local variable.
        final int[] count = {0};
        k.a(context).a(new k.b() {
            public void a(File dir) { }
            public boolean b(File file) { count[0]++; return false; }
            public void c(File dir) { }
        });
        return count[0];
    }

    @Test
    public void anUnansweredUploadTriesEachAddressAndKeepsTheEnvelope() {
        // Taken before the upload, so files already left from earlier runs don't affect the
        // comparison.
        int before = keptEnvelopes();
        x uploader = new x(context, recorder);
        uploader.a(new Payload());
        uploader.a();
        // "adad" is a then d, twice: one pair for each address attempt.
        assertEquals("adad", steps.toString());
        assertEquals(before + 1, keptEnvelopes());
    }

    @Test
    public void onlyAnAnswerWithStatusOneIsAcceptedAndItsSettingsAreKept() throws Exception {
        Method answer = x.class.getDeclaredMethod("a", byte[].class);
        answer.setAccessible(true);
        x uploader = new x(context, recorder);
        bf accepted = new bf();
        accepted.a = 1;
        accepted.config = new ConfigData();
        accepted.config.serverId = "server-id";
        // A bf with a = 1 and a config gives 2, and its serverId can then be read through
        // ConfigCache. A default bf and bytes that are not a serialized bf both give 3.
        assertEquals(2, answer.invoke(uploader, new Serializer().serialize(accepted)));
        assertEquals("server-id", ConfigCache.getInstance(context).getServerId(null));
        assertEquals(3, answer.invoke(uploader, new Serializer().serialize(new bf())));
        assertEquals(3, answer.invoke(uploader, "no answer".getBytes()));
    }
}
