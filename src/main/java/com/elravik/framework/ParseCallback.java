/*
 * Handles the reply to the order request sent by VerifyManager.processResult. A success status
 * stores the reply's token on the manager. It then shows the confirmation dialog with that token
 * and the timeout fixed when this callback was made. A request error reports status 3, and any
 * other status or bad JSON reports status 1.
 */
package com.elravik.framework;

import com.guard.text.crypto.core.StringDecryptor;
import org.json.JSONException;
import org.json.JSONObject;

class ParseCallback implements com.elravik.config.ResultCallback
{
	final VerifyManager outer;
	final float delay;
	
	ParseCallback( VerifyManager v, float timeout )
	{
		this.outer = v;
		this.delay = timeout;
	}
	
	@Override
	public void onError( )
	{
		this.outer.reportStatus(3, null);
	}
	
	@Override
	public void onSuccess( String params )
	{
		JSONObject rootObj = null;	
		JSONObject dataObj = null;
		VerifyManager.logInfo(params);
		try {
			rootObj = new JSONObject(params);
			
			String status = rootObj.getString(StringDecryptor.decrypt(""));
			if( ( status != null ) && ( status.equals(StringDecryptor.decrypt("")) ) )
			{
				dataObj = rootObj.getJSONObject(StringDecryptor.decrypt(""));
				// The token is kept on the manager because getPrice returns it later.
				this.outer.token = dataObj.getString(StringDecryptor.decrypt(""));
				this.outer.showRetryDialog(this.outer.token, this.delay);
		
			}
			else
			{
				this.outer.reportStatus(1, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.outer.reportStatus(1, null);
		}

	}
}
