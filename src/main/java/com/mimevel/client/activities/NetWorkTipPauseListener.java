/*
 * Pause button handler for the network tip dialog: it calls pauseAll on the DownloadManager
 * singleton, then dismisses the dialog and closes the activity.
 */
package com.mimevel.client.activities;

import android.view.View;

import com.mimevel.client.download.DownloadManager;

class NetWorkTipPauseListener implements View.OnClickListener {
  final NetWorkTipActivity activity;

  NetWorkTipPauseListener(NetWorkTipActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    DownloadManager.getInstance().pauseAll();
    activity.tipDialog.dismiss();
    activity.closeActivity();
  }
}
