/*
 * Follows plugin results to the game: the login plugin's start and login outcome, a result sent
 * from a worker thread, and a result routed through a script host's dispatcher. It also covers the
 * delayed start reports and the default channel sent by PlatformExitHandler. Entries logged under
 * NativeEngine or ResultBridge are what the game received, each written as kind, plugin path with
 * a number, code and text.
 */
package com.elravik.framework;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.script.bridge.core.ScriptBridge;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PluginDispatchTest {

    @Test
    public void loginPluginReportsItsStartThenTheLoginResultToTheGame() {
        GameHost.start(null);
        LoginPlugin login = (LoginPlugin) PluginManager.createInstance("com/elravik/framework/LoginPlugin");
        // The second of idling lets the start report, code 0, arrive before the login adds code 3.
        GameHost.idle(1000);
        // the network check asks for a system service by a hidden, so empty, name: no network
        login.onUserLogin();
        assertEquals(asList("user com/elravik/framework/LoginPlugin32 0 ", "user com/elravik/framework/LoginPlugin32 3 "),
                GameHost.received("NativeEngine"));
    }

    @Test
    public void aResultFromAnotherThreadReachesTheGameOnTheMainThread() throws Exception {
        Activity game = GameHost.start(null);
        LoggingPlugin push = new LoggingPlugin(game);
        Thread worker = new Thread(() -> PluginBridge.sendToPlugin(push, 4, "sent"));
        worker.start();
        worker.join();
        // Nothing is logged once the worker has finished, so its result was only queued for the
        // main thread. Idling for 0 then runs the queued post.
        assertTrue(GameHost.received("NativeEngine").isEmpty());
        GameHost.idle(0);
        assertEquals(asList("push com/elravik/framework/LoggingPlugin64 4 sent"), GameHost.received("NativeEngine"));
    }

    @Test
    public void withAScriptHostResultsGoThroughItsDispatcherToTheResultBridge() {
        List<Object> posted = new ArrayList<Object>();
        Activity game = GameHost.start(new ScriptBridge() {
            public void call(String method, Map<String, Object> args) {
                // Collecting every argument value lets the test find the posted Runnable and run
                // it itself, as the host would.
                posted.addAll(args.values());
            }

            public Object invoke(String method, Object args) {
                return null;
            }
        });
        new ToastPlugin(game).reportResult(0, "shared");
        // Exactly one value is posted. Running it by hand writes the ResultBridge entry while
        // NativeEngine stays empty.
        assertEquals(1, posted.size());
        ((Runnable) posted.get(0)).run();
        assertEquals(asList("share com/elravik/framework/ToastPlugin2 0 shared"), GameHost.received("ResultBridge"));
        assertTrue(GameHost.received("NativeEngine").isEmpty());
    }

    @Test
    public void delayedPluginsReportTheirStartAfterASecondEachToItsOwnKind() {
        Activity game = GameHost.start(null);
        new DelayedPlugin(game);
        new EventBase(game);
        // At 999 ms neither plugin has reported. One more millisecond completes the second and
        // releases both, in the order they were built.
        GameHost.idle(999);
        assertTrue(GameHost.received("NativeEngine").isEmpty());
        GameHost.idle(1);
        assertEquals(asList("rec com/elravik/framework/DelayedPlugin512 0 ", "custom com/elravik/framework/EventBase256 80000 "),
                GameHost.received("NativeEngine"));
    }

    // a channel answer that selects no entry hands the game the default, the entry with the lowest value
    @Test
    public void aChannelAnswerThatSelectsNothingSendsTheDefault() {
        GameHost.start(null);
        // Channel b's single entry has value 2 and channel a's has 1. An answer that selects none
        // falls back to the lowest, so a is sent although b is listed first.
        SdkConfig.specialChannelIds = new Vector<String>(asList("b", "a"));
        SdkConfig.channelTable = new Hashtable<String, Hashtable<String, String>>();
        SdkConfig.channelTable.put("a", new Hashtable<String, String>(Map.of("", "1")));
        SdkConfig.channelTable.put("b", new Hashtable<String, String>(Map.of("", "2")));
        new PlatformExitHandler().onSuccess("{\"\":\"refused\"}");
        assertEquals(asList("string a"), GameHost.received("NativeEngine"));
    }
}
