/*
 * At start-up, if the plugin is not yet initialized, schedules InitDelayTask to run 1000 ms later.
 */
package com.elravik.framework;

import android.os.Handler;

class InitCheckTask implements Runnable {
    final LoginPlugin plugin;

    InitCheckTask(LoginPlugin loginPlugin) {
        plugin = loginPlugin;
    }

    @Override
    public void run() {
        if (!plugin.initialized) {
            // A no-argument Handler binds to the calling thread's Looper, so this task has to run
            // on a Looper thread such as the UI thread.
            new Handler().postDelayed(new InitDelayTask(this), 1000);
        }
    }
}
