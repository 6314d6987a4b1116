/*
 * Handles the reply to the first bind request and chains the second. When the command field of the
 * reply matches the expected value, the nested object supplies userId and sessionToken. These are
 * stored on the plugin and then sent with deviceId, roleId and serverId through
 * NativeBridge.postRequest, and VerifyResponseListener reports the final outcome through the same
 * callback. Every failure here ends in callback.onFailure(5, "").
 */
package com.elravik.framework;

import java.util.Hashtable;

import com.elravik.config.ResultCallback;
import com.protect.runtime.strings.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

class AuthResponseListener implements ResultCallback
{
  final AccountPlugin plugin;
  final ResultListener callback;
  
  AuthResponseListener(AccountPlugin plugin, ResultListener callback)
  {
    this.plugin = plugin;
    this.callback = callback;
  }
  
  @Override
  public void onError()
  {
    this.callback.onFailure(5, "");
  }
  

  @Override
  public void onSuccess(String data)
  {
    SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), data);
    try
    {
      // getString and getJSONObject throw JSONException when a key is missing, so a reply without
      // the command or the nested object lands in the catch.
      JSONObject reply = new JSONObject(data);
      String cmd = reply.getString(StringDecryptor.decrypt(""));
      if ((cmd == null) || (!cmd.equals(StringDecryptor.decrypt("")))) {
        this.callback.onFailure(5, "");
        return;
      }
      JSONObject resp = reply.getJSONObject(StringDecryptor.decrypt(""));
      SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), resp.toString());
      
      // These are stored before the second request, so they remain on the plugin even if that
      // request fails.
      this.plugin.userId = resp.getString(StringDecryptor.decrypt(""));
      this.plugin.sessionToken = resp.getString(StringDecryptor.decrypt(""));
      SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), this.plugin.userId);
      SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), this.plugin.sessionToken);
      Hashtable<String, String> post = new Hashtable<String, String>();
      post.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      post.put(StringDecryptor.decrypt(""), this.plugin.deviceId);
      post.put(StringDecryptor.decrypt(""), this.plugin.sessionToken);
      post.put(StringDecryptor.decrypt(""), this.plugin.userId);
      post.put(StringDecryptor.decrypt(""), this.plugin.roleId);
      post.put(StringDecryptor.decrypt(""), this.plugin.serverId);
      NativeBridge.postRequest(this.plugin.context, post, new VerifyResponseListener(this));
    } catch (JSONException error) {
      this.callback.onFailure(5, "");
    } }
}
