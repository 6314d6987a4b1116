/*
 * Checks request signing and custom hits. The base signer's signature is the lowercase hex MD5 of
 * the body followed by the secret, and it is null when the secret is null. The security-SDK signer
 * gives null for the same body. The custom hit's map keeps the given arguments and carries the
 * event id as a string.
 */
package com.ut.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ut.mini.core.sign.UTBaseRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SigningTest {

    @Test
    public void aRequestIsSignedWithTheMd5OfBodyAndSecret() throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest("bodysecret".getBytes());
        // %032x pads with leading zeros so a digest with a small top byte still gives 32 hex
        // characters, and BigInteger(1, ...) reads the bytes as a positive number.
        assertEquals(String.format("%032x", new BigInteger(1, md5)),
                new UTBaseRequestAuthentication("key", "secret").getSign("body"));
        assertNull(new UTBaseRequestAuthentication("key", null).getSign("body"));
        assertNull(new UTSecuritySDKRequestAuthentication("key", "code").getSign("body"));
    }

    @Test
    public void aCustomHitCarriesItsEventIdAndArguments() {
        Map<String, String> hit = new UTOriginalCustomHitBuilder(null, 19999, null, null, null,
                Collections.singletonMap("k", "v")).build();
        assertEquals("v", hit.get("k"));
        assertTrue(hit.containsValue("19999"));
    }
}
