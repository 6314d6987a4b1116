/*
 * Starts a bare activity, initialises PluginManager on it, creates the login plugin by its path,
 * lets a simulated second pass and triggers a login. It then prints each NativeEngine entry
 * produced, without asserting anything.
 */
package com.elravik.framework;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** README example, run with: mvn -q test -Dtest=LoginExample */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginExample {

    @Test
    public void login() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PluginManager.init(game);
        LoginPlugin login = (LoginPlugin) PluginManager.createInstance("com/elravik/framework/LoginPlugin");
        // Idling one second lets the plugin's delayed start report arrive before the login adds
        // its own result.
        GameHost.idle(1000);
        login.onUserLogin();
        for (String result : GameHost.received("NativeEngine")) {
            System.out.println("the game gets: " + result);
        }
    }
}
