/*
 * Handles both buttons of the confirmation dialog built by DialogTask2.
 */
package com.elravik.framework;

import android.content.DialogInterface;

import com.guard.text.crypto.core.StringDecryptor;

class DialogClickListener2 implements DialogInterface.OnClickListener
{
	final DialogTask2 task;
	
	DialogClickListener2( DialogTask2 t )
	{
		this.task = t;
	}
	
	@Override
	public void onClick( DialogInterface dialog, int id )
	{
		switch( id )
		{
		// -2 is DialogInterface.BUTTON_NEGATIVE: the user declined, reported as status 2.
		case -2:
			this.task.owner.reportStatus(2, StringDecryptor.decrypt(""));
			break;
		// -1 is BUTTON_POSITIVE: it sends the request with the token and timeout the dialog was
		// built with.
		case -1:
			this.task.owner.submitRequest(this.task.message, this.task.delay);
			break;
		}
	}
}
