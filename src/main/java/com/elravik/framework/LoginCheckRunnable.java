/*
 * Runs the logout check. Without a login it reports code 6 and stops, so requestLogin only ever
 * sends a stored userId and sessionToken.
 */
package com.elravik.framework;

import com.protect.runtime.strings.codec.StringDecryptor;

class LoginCheckRunnable implements Runnable
{
  final AccountPlugin plugin;
  
  LoginCheckRunnable(AccountPlugin plugin)
  {
    this.plugin = plugin;
  }
  
  @Override
  public void run()
  {
    if (!this.plugin.isLoggedIn()) {
      NativeInvoker.sendResult(this.plugin.self, 6, StringDecryptor.decrypt(""));
      AccountPlugin.logInfo(StringDecryptor.decrypt(""));
      return;
    }
    
    this.plugin.requestLogin();
  }
}
