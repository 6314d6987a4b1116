/*
 * Runnable that, when run, posts a DelayedEventTask to run 1000 ms later on a new Handler.
 */
package com.elravik.framework;

import android.os.Handler;

class DelayedStartTask2 implements Runnable {
	
	final EventBase owner;
	
	DelayedStartTask2(EventBase owner) {
		this.owner = owner;
	}

    @Override
    public void run() {
        // The no-argument Handler binds to the calling thread's Looper, so this run must happen on
        // a thread that has one.
        new Handler().postDelayed(new DelayedEventTask(this), 1000);
    }
	
}
