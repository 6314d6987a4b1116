package com.elravik.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.script.bridge.core.ScriptBridge;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The tests' host: a game activity with the framework initialised on it, and what reaches the game. */
public final class GameHost {
    private GameHost() {
    }

    public static Activity start(ScriptBridge dispatcher) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PluginManager.setDispatcher(dispatcher);
        SdkConfig.reset();
        PluginManager.init(game);
        return game;
    }

    /** The messages logged under the tag: NativeEngine and ResultBridge log each result they get. */
    public static List<String> received(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
