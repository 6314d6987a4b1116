/*
 * Runnable that, when run, makes a Handler on the current thread and posts a DelayedStartTask one
 * second later.
 */
package com.elravik.framework;

import android.os.Handler;

class DelayedInitTask implements Runnable {
    final DelayedPlugin plugin;
    DelayedInitTask(DelayedPlugin plugin) {
        this.plugin = plugin;
    }
    @Override
    public void run() {
        Handler handler = new Handler();
        handler.postDelayed(new DelayedStartTask(this), 1000);
    }
}
