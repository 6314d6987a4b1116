/*
 * Runs about one second after InitCheckTask. It marks the plugin initialized and sends event code
 * 0 to the native side. Before this, ShowLoginDialogTask rejects login requests with code 5.
 */
package com.elravik.framework;

import com.strings.decoder.core.util.StringDecryptor;

class InitDelayTask implements Runnable {
    final InitCheckTask task;

    InitDelayTask(InitCheckTask initCheckTask) {
        task = initCheckTask;
    }

    @Override
    public void run() {
        task.plugin.initialized = true;
        NativeBridge.dispatchEvent(task.plugin.owner, 0, StringDecryptor.decrypt(""));
    }
}
