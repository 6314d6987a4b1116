/*
 * Ends the bind flow. It ignores the code it receives, sets loggedIn from the outcome, and reports
 * 5 with the response on success or 6 on failure.
 */
package com.elravik.framework;

class BindResultCallback implements ResultListener
{
  final BindDialogClickListener parent;
  
  BindResultCallback(BindDialogClickListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onSuccess(int code, String response)
  {
    this.parent.parent.plugin.loggedIn = true;
    NativeInvoker.sendResult(this.parent.parent.plugin.self, 5, response);
  }
  
  @Override
  public void onFailure(int code, String response)
  {
    this.parent.parent.plugin.loggedIn = false;
    NativeInvoker.sendResult(this.parent.parent.plugin.self, 6, response);
  }
}
