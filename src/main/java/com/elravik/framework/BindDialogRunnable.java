/*
 * Shows the non-cancellable credentials dialog, or reports code 6 at once if the plugin is already
 * logged in.
 */
package com.elravik.framework;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.protect.runtime.strings.codec.StringDecryptor;

class BindDialogRunnable implements Runnable
{
  final AccountPlugin plugin;
  
  BindDialogRunnable(AccountPlugin plugin)
  {
    this.plugin = plugin;
  }
  

  @Override
  public void run()
  {
    if (this.plugin.loggedIn) {
      NativeInvoker.sendResult(this.plugin.self, 6, StringDecryptor.decrypt(""));
      return;
    }
    AlertDialog.Builder popup = new AlertDialog.Builder(this.plugin.context);
    
    popup.setTitle(this.plugin.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
    
    LayoutInflater inflater = LayoutInflater.from(this.plugin.context);
    // The layout is inflated here so that BindDialogClickListener can find the text fields in this
    // same view.
    View popupView = inflater.inflate(this.plugin.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), null);
    
    popup.setView(popupView);
    
    BindDialogClickListener callback = new BindDialogClickListener(this, popupView);
    
    popup.setPositiveButton(this.plugin.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), callback);
    
    // Both buttons share one listener, which tells them apart by the which argument.
    popup.setNegativeButton(this.plugin.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), callback).create();
    
    // Not cancellable, so the dialog can only be left through one of the two buttons, and each
    // leads to a result.
    popup.setCancelable(false);
    popup.show();
  }
}
