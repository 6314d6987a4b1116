/*
 * Handles the reply to the second bind request and ends the bind flow through the callback held by
 * AuthResponseListener.
 */
package com.elravik.framework;

import com.elravik.config.ResultCallback;
import com.protect.runtime.strings.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyResponseListener implements ResultCallback
{
  final AuthResponseListener parent;
  
  VerifyResponseListener(AuthResponseListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onError()
  {
    this.parent.callback.onFailure(5, "");
  }
  

  @Override
  public void onSuccess(String data)
  {
    SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), data);
    
    try
    {
      JSONObject reply = new JSONObject(data);
      String cmd = reply.getString(StringDecryptor.decrypt(""));
      // A missing command field throws and ends in the catch. A field with a different value fails
      // the same way, with code 5.
      if ((cmd == null) || (!cmd.equals(StringDecryptor.decrypt("")))) {
        this.parent.callback.onFailure(5, "");
        return;
      }
      // optString tolerates a missing result field, so success reaches the callback as code 2 with
      // the text, which may be empty.
      String result = reply.optString(StringDecryptor.decrypt(""));
      if (result == null)
        result = "";
      this.parent.callback.onSuccess(2, result);
    } catch (JSONException e) {
      this.parent.callback.onFailure(5, "");
    }
  }
}
