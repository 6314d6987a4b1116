/*
 * Checks that result events raised before the user info holds a session are queued, then sent
 * together once saveUserInfo supplies one, and afterwards sent one at a time. Reports are picked
 * from the empty-tag log by their leading square bracket.
 */
package com.elravik.framework;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatisticsTest {

    /** The reports sent: a report is the event's table, written with square brackets. */
    private static List<String> reports() {
        List<String> reports = new ArrayList<String>();
        for (String msg : GameHost.received("")) {
            if (msg.startsWith("[")) {
                reports.add(msg);
            }
        }
        return reports;
    }

    @Test
    public void resultEventsWaitForTheConfigAndAreThenReportedOnce() {
        GameHost.start(null);
        // A first start with a session lets the flush event go out at once, clearing anything
        // queued by earlier tests before the second start and the log clear.
        SdkConfig.saveUserInfo("", "", "session", "");
        EventReporter.reportEventPair("flush", "earlier tests' events");
        Activity game = GameHost.start(null);
        ShadowLog.clear();

        // After the second start the config has no session, so the events below have to wait.
        VerifyManager pay = new VerifyManager(game);
        assertEquals(0, reports().size());
        SdkConfig.saveUserInfo("nick", "app", "session", "extra");
        pay.reportStatus(3, "");
        // the queued event and the new one, both with the session from the config
        assertEquals(List.of("[=session]", "[=session]"), reports());
        pay.reportStatus(4, "");
        // Once the config is complete, the fourth status adds one report rather than being queued.
        assertEquals(3, reports().size());
    }
}
