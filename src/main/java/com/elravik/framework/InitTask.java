/*
 * Posted by the VerifyManager constructor. The timedOut flag lets status 5 go out at most once per
 * manager, even if the task runs again.
 */
package com.elravik.framework;

import com.guard.text.crypto.core.StringDecryptor;

class InitTask implements Runnable
{
	final VerifyManager owner;

	InitTask( VerifyManager v  )
	{
		this.owner = v;
	}

	@Override
	public void run( )
	{
		if( this.owner.timedOut == false )
		{
			this.owner.timedOut = true;
			this.owner.reportStatus(5, StringDecryptor.decrypt(""));
		}
	}
}
