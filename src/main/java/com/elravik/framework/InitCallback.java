/*
 * Handles the reply to the credentials sent by VerifyManager.sendCredentials. On a success status
 * it stores the returned user info in LoginPlugin. It then posts a second request through
 * NativeBridge, whose reply PostResultCallback handles with this object's listener. A request
 * error, any other status or malformed JSON reports failure 5 with an empty message.
 */
package com.elravik.framework;

import java.util.Hashtable;

import com.guard.text.crypto.core.StringDecryptor;
import org.json.JSONException;
import org.json.JSONObject;

class InitCallback implements com.elravik.config.ResultCallback
{
	final VerifyManager outer;
	final ResultListener callback;
	
	InitCallback( VerifyManager v, ResultListener cb )
	{
		this.outer = v;
		this.callback = cb; 
	}
	
	@Override
	public void onError( )
	{
		this.callback.onFailure(5, "");
	}

	@Override
	public void onSuccess( String content )
	{
		JSONObject rootObj = null;
		
		SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), content);
		try {
			rootObj = new JSONObject(content);
			// getString throws JSONException when the key is missing, and the catch below turns
			// that into failure 5.
			String status = rootObj.getString(StringDecryptor.decrypt(""));
			
			if( ( status != null ) && ( status.equals(StringDecryptor.decrypt("")) ) )
			{
				JSONObject userObj = rootObj.getJSONObject(StringDecryptor.decrypt(""));
				
				SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), userObj.toString());
				
				// This must run before the params are built, because two of them are read back
				// from LoginPlugin.
				LoginPlugin.setUserInfo(userObj.getString(StringDecryptor.decrypt("")), userObj.getString(StringDecryptor.decrypt("")));
				
				Hashtable<String,String> params = new Hashtable<String,String>();		
				params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")); 
				params.put(StringDecryptor.decrypt(""), this.outer.userId);
				params.put(StringDecryptor.decrypt(""), LoginPlugin.getUserToken2());
				params.put(StringDecryptor.decrypt(""), LoginPlugin.getUserId());
				
				// The reply goes to PostResultCallback, which reaches the original listener
				// through this object's callback field.
				NativeBridge.postRequest(this.outer.context, params, new PostResultCallback(this));
			}
			else
			{
				this.callback.onFailure(5, ""); 
			}
		} catch (JSONException e) {
			this.callback.onFailure(5, "");
		}


	}
}
