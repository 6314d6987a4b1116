/*
 * Decides, on the UI thread, how a pay request proceeds once its info has arrived.
 */
package com.elravik.framework;

import com.guard.text.crypto.core.StringDecryptor;

class CheckTask implements Runnable
{
	final VerifyManager owner;
	
	CheckTask( VerifyManager v )
	{
		this.owner = v;
	}
	
	@Override
	public void run( )
	{
		// The order matters: network first, then pay info, then login. No network gives status 3,
		// missing pay info gives status 1, and a logged-out user is shown the form. Verification
		// starts only when all three pass.
		if( this.owner.isNetworkAvailable() == false )
		{
			this.owner.reportStatus(3, StringDecryptor.decrypt(""));
		}
		else if( this.owner.loginParams == null )
		{
			this.owner.reportStatus(1, StringDecryptor.decrypt(""));
		}
		else if( this.owner.isLoggedIn() == false )
		{
			this.owner.showLoginDialog();
		}
		else
		{
			this.owner.startVerification();
		}
	}
}
