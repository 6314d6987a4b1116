/*
 * Runnable that, when run, sends event 80000 through the EventBase reached via its
 * DelayedStartTask2 owner.
 */
package com.elravik.framework;

import com.strings.crypto.runtime.decoder.StringDecryptor;

class DelayedEventTask implements Runnable {
	
	final DelayedStartTask2 owner;
	
	DelayedEventTask(DelayedStartTask2 owner) {
		this.owner = owner;
	}

    @Override
    public void run() {
        owner.owner.sendEvent(80000, StringDecryptor.decrypt(""));
    }

}
