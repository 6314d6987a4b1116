/*
 * Finishes the login chain begun by InitCallback. A success status passes the reply's signature
 * field to the original listener as status 2. A request error, any other status or malformed JSON
 * reports failure 5.
 */
package com.elravik.framework;

import com.guard.text.crypto.core.StringDecryptor;
import org.json.JSONException;
import org.json.JSONObject;

class PostResultCallback implements com.elravik.config.ResultCallback
{
	final InitCallback parent;
	
	PostResultCallback( InitCallback cb )
	{
		this.parent = cb;
	}
	
	@Override
	public void onError( )
	{
		this.parent.callback.onFailure(5, "");
	}
	
	@Override
	public void onSuccess( String content )
	{
		SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), content);
		try {
			JSONObject jsonObj = new JSONObject(content);
			String status = jsonObj.getString(StringDecryptor.decrypt(""));
			
			if( ( status != null ) && ( status.equals(StringDecryptor.decrypt("")) ) )
			{
				// optString returns an empty string for a missing key, so the null check below
				// does not change that case.
				String loginSignature = jsonObj.optString(StringDecryptor.decrypt(""));
				if( loginSignature == null )
				{
					loginSignature = "";
				}
				
				this.parent.callback.onSuccess(2, loginSignature);
			}
			else
			{
				this.parent.callback.onFailure(5, "");	
			} 
		} catch (JSONException e) {
			this.parent.callback.onFailure(5, "");
		}
	}
}
