/*
 * Listener for the one button of AlertDialogRunnable's dialog. Its empty onClick lets a press just
 * close the dialog.
 */
package com.elravik.framework;

import android.content.DialogInterface;

class AlertDialogClickListener implements android.content.DialogInterface.OnClickListener
{
  final AlertDialogRunnable parent;
  
  AlertDialogClickListener(AlertDialogRunnable parent)
  {
    this.parent = parent;
  }
  

  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
