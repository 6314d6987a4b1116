/*
 * When run, reports code 8 to the plugin's listener and logs a line if the plugin is not logged
 * in; otherwise it asks the plugin to sync the account.
 */
package com.elravik.framework;

import com.secure.strings.text.codec.StringDecryptor;

class NetworkCheckTask implements Runnable {
	final LoginPlugin manager;

	NetworkCheckTask(LoginPlugin plugin) {
		this.manager = plugin;
	}

	public void run() {
		if (!this.manager.isLoggedIn()) {
			NativeBridge.dispatchEvent(this.manager.owner,
					NativeBridge.CODE_8, StringDecryptor.decrypt(""));
			LoginPlugin.logDebug(StringDecryptor.decrypt(""));
		} else {
			this.manager.requestAccountSync();
		}
	}
}
