/*
 * Runnable queued by ToastPlugin.onShareInfo. It shows a short toast using the owner's context,
 * then reports code 0 with a message taken from the share parameters.
 */
package com.elravik.framework;

import android.widget.Toast;

import java.util.Hashtable;

import com.guard.strings.codec.core.StringDecryptor;

class ShowToastTask implements Runnable {
	final ToastPlugin owner;
    final Hashtable params;
    ShowToastTask(ToastPlugin owner, Hashtable params) {
    	this.owner = owner;
        this.params = params;
    }
    @Override
    public void run() {
		Toast.makeText(owner.context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
		owner.reportResult(0, (String) params.get(StringDecryptor.decrypt("")));
    }
}
