package com.fentatec.mascotclock.support.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.fentatec.mascotclock.App;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.InMemoryApp;
import com.fentatec.mascotclock.dao.model.Clock;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class FloatingModeButtonTest {

    @Test
    public void lazyButtonSnoozesThroughTheBridge() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        Clock clock = new Clock();
        clock.setLazyModeEnable(true);
        AppActivity.startAppActivityNewTask(caller, clock, 0);
        AppActivity game = Robolectric.buildActivity(AppActivity.class, shadowOf(caller).getNextStartedActivity())
                .create().get();
        FloatingModeButton button = new FloatingModeButton(caller, game);
        button.show(); // the window service's name is hidden (empty): there is no window to add the button to

        App app = (App) RuntimeEnvironment.getApplication();
        app.setSelectedIndex(2);
        int broadcasts = shadowOf(app).getBroadcastIntents().size();
        View lazy = new View(caller);
        lazy.setId(R.id.mode_lazy);
        button.onClick(lazy);
        assertEquals(broadcasts + 1, shadowOf(app).getBroadcastIntents().size());
    }
}
