/*
 * Like ShowAlertRunnable but with its own fixed resource names. AccountPlugin.onRefresh schedules
 * it.
 */
package com.elravik.framework;

import com.protect.runtime.strings.codec.StringDecryptor;

class ShowDefaultAlertRunnable implements Runnable
{
  final AccountPlugin plugin;
  
  ShowDefaultAlertRunnable(AccountPlugin plugin)
  {
    this.plugin = plugin;
  }
  
  @Override
  public void run() {
    this.plugin.showAlertDialog(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
  }
}
