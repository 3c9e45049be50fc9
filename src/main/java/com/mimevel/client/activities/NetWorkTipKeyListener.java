/*
 * Key handler for the network tip dialog that consumes only the back key. It dismisses the dialog
 * if it is still showing and closes the activity; other keys return false for default handling.
 */
package com.mimevel.client.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NetWorkTipKeyListener implements DialogInterface.OnKeyListener {
  final NetWorkTipActivity activity;

  NetWorkTipKeyListener(NetWorkTipActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      if (dialog != null && activity.tipDialog.isShowing())
      {
        dialog.dismiss();
      }

      activity.closeActivity();
      return true;
    }
    return false;
  }
}
