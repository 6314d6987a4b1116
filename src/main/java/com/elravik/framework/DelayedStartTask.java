/*
 * Sends result code 0 for the owning DelayedPlugin through NativeInvoker once the one-second delay
 * set by DelayedInitTask has passed.
 */
package com.elravik.framework;

import com.guard.strings.codec.core.StringDecryptor;

class DelayedStartTask implements Runnable {
    final DelayedInitTask initTask;
    DelayedStartTask(DelayedInitTask initTask) {
        this.initTask = initTask;
    }
    @Override
    public void run() {
        NativeInvoker.sendResult(initTask.plugin.self, 0, StringDecryptor.decrypt(""));
    }
}
