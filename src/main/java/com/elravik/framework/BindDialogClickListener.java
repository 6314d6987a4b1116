/*
 * Handles both buttons of the bind dialog, reading the two text fields from the view the dialog
 * was built with.
 */
package com.elravik.framework;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.protect.runtime.strings.codec.StringDecryptor;

class BindDialogClickListener implements android.content.DialogInterface.OnClickListener
{
  final BindDialogRunnable parent;
  final View view;
  
  BindDialogClickListener(BindDialogRunnable parent, View view)
  {
    this.parent = parent;
    this.view = view;
  }
  

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (which) {
    // -2 is DialogInterface.BUTTON_NEGATIVE: cancelling clears loggedIn and reports code 6.
    case -2: 
      this.parent.plugin.loggedIn = false;
      NativeInvoker.sendResult(this.parent.plugin.self, 6, StringDecryptor.decrypt(""));
      break;
    // -1 is BUTTON_POSITIVE. If either field is empty, code 6 is sent and no request is made.
    // Otherwise bindAccount starts, and its outcome reaches BindResultCallback.
    case -1: 
      EditText emailField = (EditText)this.view.findViewById(parent.plugin.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
      
      EditText passwordField = (EditText)this.view.findViewById(parent.plugin.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
      if ((emailField.getText().toString().isEmpty()) || (passwordField.getText().toString().isEmpty())) {
        NativeInvoker.sendResult(this.parent.plugin.self, 6, StringDecryptor.decrypt(""));
      } else {
        this.parent.plugin.bindAccount(emailField.getText().toString(), passwordField.getText().toString(), new BindResultCallback(this));
      }
      break;
    }
  }
}
