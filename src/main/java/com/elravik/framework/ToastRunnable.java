/*
 * Shows a short toast with a fixed message. It is scheduled by AccountPlugin.onSocialInfo, which
 * only logs the map it receives.
 */
package com.elravik.framework;

import com.protect.runtime.strings.codec.StringDecryptor;

class ToastRunnable implements Runnable
{
  final AccountPlugin plugin;
  
  ToastRunnable(AccountPlugin plugin)
  {
    this.plugin = plugin;
  }
  
  @Override
  public void run() {
    android.widget.Toast.makeText(this.plugin.context, StringDecryptor.decrypt(""), android.widget.Toast.LENGTH_SHORT).show();
  }
}
