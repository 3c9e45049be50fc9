/*
 * Cancel button handler for the network tip dialog: it dismisses the dialog, then closes
 * NetWorkTipActivity through closeActivity.
 */
package com.mimevel.client.activities;

import android.view.View;

class NetWorkTipCancelListener implements View.OnClickListener {
  final NetWorkTipActivity activity;

  NetWorkTipCancelListener(NetWorkTipActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.tipDialog.dismiss();
    activity.closeActivity();
  }
}
