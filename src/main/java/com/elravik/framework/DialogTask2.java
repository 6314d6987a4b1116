/*
 * Builds and shows a two-button alert whose title, message and button labels are looked up as app
 * resources by name. It carries the token and timeout forward so the positive button can hand them
 * to submitRequest. A failure while building or showing is logged and reported as status 1.
 */
package com.elravik.framework;

import android.app.AlertDialog;
import android.content.Context;

import com.guard.text.crypto.core.StringDecryptor;

class DialogTask2 implements Runnable
{
	final VerifyManager owner;
	final Context context;
	final String message;
	final float delay;
	
	DialogTask2( VerifyManager v, Context ctx, String price, float timeout )
	{
		this.owner = v;
		this.context = ctx;
		this.message = price;
		this.delay = timeout;
	}
	
	@Override
	public void run( )
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
			// getIdentifier returns 0 when no resource of that name and type exists in the
			// package.
			builder.setTitle(context.getResources().getIdentifier(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), owner.context.getPackageName()));
			builder.setMessage(context.getResources().getIdentifier(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), owner.context.getPackageName()));
			
			// One listener serves both buttons and tells them apart by the button id it receives.
			DialogClickListener2 listener = new DialogClickListener2( this );
			builder.setPositiveButton(owner.context.getResources().getIdentifier(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), owner.context.getPackageName()), listener);
			builder.setNegativeButton(this.owner.context.getResources().getIdentifier(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), owner.context.getPackageName()), listener).create();
			builder.show();
		}
		catch (Exception err)
		{
			// Reporting here means the caller still gets a result when the dialog cannot be shown.
			VerifyManager.logError(StringDecryptor.decrypt(""), err);
			this.owner.reportStatus(1, StringDecryptor.decrypt(""));
		}

	}
}
