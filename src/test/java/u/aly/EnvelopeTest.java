/*
 * Builds a message with cx.a from an app key and 300 bytes of 'p', turns it into bytes with c(),
 * reads them back into a bg through ap, and checks every field that was read. The entity has to
 * inflate back to the original bytes. The signature and checksum are rebuilt here from e.a, e.b,
 * the device identifier and the metadata string, so any change to how cx builds them has to be
 * matched in this test.
 */
package u.aly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import analytics.upload.DeviceInfo;

import com.umeng.analytics.e;

import java.util.Arrays;
import java.util.zip.Inflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnvelopeTest {

    @Test
    public void theSignatureInterleavesPayloadAndSaltDigestsWithTheKeyEndsXoredWithTheTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] data = new byte[300];
        Arrays.fill(data, (byte) 'p');
        bg read = new bg();
        new ap().a(read, cx.a(context, "app-key", data).c());

        assertEquals("app-key", read.address);
        assertEquals(cx.a(context), read.key);
        assertEquals(data.length, read.length);
        Inflater inflater = new Inflater();
        inflater.setInput(read.entity);
        byte[] inflated = new byte[data.length];
        // The inflated count must equal 300, so the output buffer is filled completely and nothing
        // comes out short.
        assertEquals(data.length, inflater.inflate(inflated));
        assertArrayEquals(data, inflated);

        byte[] key = e.a(read.key);
        byte[] salt = e.b((DeviceInfo.getDeviceIdentifier(context) + DeviceInfo.getMetaDataStringChecked(context)).getBytes());
        byte[] body = e.b(read.entity);
        byte[] expected = new byte[32];
        // Even positions take body[i] and odd positions take salt[i], for i from 0 to 15, so body
        // and salt each need at least 16 bytes.
        for (int i = 0; i < 16; i++) {
            expected[i * 2] = body[i];
            expected[i * 2 + 1] = salt[i];
        }
        // The two ends are then overwritten with the ends of key: positions 0, 1, 30 and 31 held
        // body[0], salt[0], body[15] and salt[15], and they now hold key[0], key[1], key[last-1]
        // and key[last].
        for (int i = 0; i < 2; i++) {
            expected[i] = key[i];
            expected[31 - i] = key[key.length - 1 - i];
        }
        for (int i = 0; i < 32; i++) {
            // The timestamp's low four bytes repeat across the array: positions 0, 4, 8 and so on
            // are XORed with bits 0-7, and positions 3, 7 and so on with bits 24-31.
            expected[i] ^= (byte) (read.timestamp >> (8 * (i % 4)));
        }
        assertArrayEquals(expected, e.a(read.signature));
        // The checksum covers the string join of key, serialNo, timestamp, length and signature,
        // in exactly that order.
        assertEquals(e.a(e.b((read.key + read.serialNo + read.timestamp + read.length + read.signature).getBytes())),
                read.checksum);
    }
}
