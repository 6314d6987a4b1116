/*
 * Builds and shows a one-button AlertDialog. The title and message are resource IDs that the
 * plugin's getResourceId looks up by name.
 */
package com.elravik.framework;

import android.app.AlertDialog;
import android.content.Context;

import com.protect.runtime.strings.codec.StringDecryptor;

class AlertDialogRunnable implements Runnable
{
  final AccountPlugin plugin;
  final Context context;
  final String title;
  final String message;
  
  AlertDialogRunnable(AccountPlugin plugin, Context context, String title, String message)
  {
    this.plugin = plugin;
    this.context = context;
    this.title = title;
    this.message = message;
  }
  
  @Override
  public void run() {
    // title and message are resource names resolved against a type constant, while the button
    // label is passed as a plain string.
    AlertDialog dialog = 
      new AlertDialog.Builder(this.context).setTitle(plugin.getResourceId(title, StringDecryptor.decrypt(""))).setMessage(plugin.getResourceId(message, StringDecryptor.decrypt(""))).setPositiveButton(StringDecryptor.decrypt(""), new AlertDialogClickListener(this)).create();
    
    dialog.show();
  }
}
