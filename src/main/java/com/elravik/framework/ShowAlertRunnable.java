/*
 * Calls showAlertDialog with fixed title and message resource names. AccountPlugin.setFriendId
 * schedules it.
 */
package com.elravik.framework;

import com.protect.runtime.strings.codec.StringDecryptor;

class ShowAlertRunnable implements Runnable
{
  final AccountPlugin plugin;
  
  ShowAlertRunnable(AccountPlugin plugin)
  {
    this.plugin = plugin;
  }
  
  @Override
  public void run() {
    this.plugin.showAlertDialog(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
  }
}
