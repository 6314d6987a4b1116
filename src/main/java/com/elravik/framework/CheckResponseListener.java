/*
 * Turns the reply to requestLogin into a result code. A status field matching the expected value
 * clears loggedIn and sends defaultCode (7); anything else sends defaultCode + 1 (8).
 */
package com.elravik.framework;

import com.elravik.config.ResultCallback;
import com.protect.runtime.strings.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

class CheckResponseListener implements ResultCallback
{
  final AccountPlugin plugin;
  
  CheckResponseListener(AccountPlugin plugin)
  {
    this.plugin = plugin;
  }
  
  @Override
  public void onError()
  {
    NativeInvoker.sendResult(this.plugin.self, this.plugin.defaultCode + 1, "");
  }
  

  @Override
  public void onSuccess(String data)
  {
    SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), data);
    try
    {
      JSONObject response = new JSONObject(data);
      String status = response.getString(StringDecryptor.decrypt(""));
      if ((status != null) && (status.equals(StringDecryptor.decrypt("")))) {
        this.plugin.loggedIn = false;
        NativeInvoker.sendResult(this.plugin.self, this.plugin.defaultCode, "");
      } else {
        // A non-matching status is passed on as the message. A missing field or malformed JSON
        // lands in the catch, which sends the exception text instead.
        NativeInvoker.sendResult(this.plugin.self, this.plugin.defaultCode + 1, status);
      }
    } catch (JSONException e) {
      NativeInvoker.sendResult(this.plugin.self, this.plugin.defaultCode + 1, e.toString());
    }
  }
}
