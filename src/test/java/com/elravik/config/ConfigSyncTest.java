/*
 * Covers the config synchronisation in four tests. The first fetches a config after GameHost.start
 * with no script host, and the second checks that the stored value is kept across reads. The third
 * shows how a ConfigCallback answer is either handed to the callback or stored and posted again.
 * The fourth has SdkConfig.saveUserInfo write into its attributes. Every answer or error reaches
 * the shared callback, which appends it to one list so each test can compare the whole sequence.
 */
package com.elravik.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.elravik.framework.GameHost;
import com.elravik.framework.SdkConfig;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigSyncTest {
    private final List<String> answers = new ArrayList<String>();
    /**
     * onSuccess records the text it receives and onError records the word "error", so one list
     * shows both kinds in the order they arrived.
     */
    private final ResultCallback callback = new ResultCallback() {
        public void onSuccess(String ret) {
            answers.add(ret);
        }

        public void onError() {
            answers.add("error");
        }
    };

    @Test
    public void fetchingTheConfigStopsAtTheMissingConfigAndReportsAnError() {
        Activity game = GameHost.start(null);
        ConfigSync.fetchConfig(game, callback);
        assertEquals(List.of("error"), answers);
        // activeRequest is static, so it is read directly; null after the error shows that nothing
        // is left in flight.
        assertNull(ConfigSync.activeRequest);
    }

    @Test
    public void theStoredValueIsKeptAcrossReads() {
        GameHost.start(null);
        assertEquals("", ConfigSync.readStoredValue());
        ConfigSync.saveStoredValue("PTcn");
        assertEquals("PTcn", ConfigSync.readStoredValue());
    }

    @Test
    public void aConfigAnswerIsStoredAndPostedAgainOrHandedOn() {
        Activity game = GameHost.start(null);
        // The first answer, "answer", is handed on to the callback. The second, "PTcn", is stored
        // instead, as the read below shows.
        new ConfigCallback(game, callback).onSuccess("answer");
        ConfigSync.pendingParams = null;
        new ConfigCallback(game, callback).onSuccess("PTcn");
        assertEquals("PTcn", ConfigSync.readStoredValue());
        // posting again needs the pending parameters; there are none
        assertEquals(List.of("answer", "error"), answers);
        assertNull(ConfigSync.activeRequest);
    }

    @Test
    public void userInfoIsStoredInTheConfigAttributes() {
        GameHost.start(null);
        SdkConfig.saveUserInfo("", "", "", "");
        // Four empty values leave the attribute table empty.
        assertEquals(0, SdkConfig.getAttributes2().size());
        // the attribute keys are hidden, so all of them are the empty name: the session id is written last
        SdkConfig.saveUserInfo("nick", "app", "session", "extra");
        assertEquals(new Hashtable<String, String>(java.util.Map.of("", "session")), SdkConfig.getAttributes2());
    }
}
