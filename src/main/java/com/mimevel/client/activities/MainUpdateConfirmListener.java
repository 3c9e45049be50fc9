/*
 * Confirm handler for the main screen's update popup. It closes the popup if one was given, starts
 * an upgrade download of the stored URL through DownloadUtils, logs the URL and shows a long
 * "downloading" toast.
 */
package com.mimevel.client.activities;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.mimevel.client.app.Logger;
import com.mimevel.client.download.DownloadInfo;
import com.mimevel.client.download.DownloadUtils;

class MainUpdateConfirmListener implements View.OnClickListener {

  final MainActivity activity;

  MainUpdateConfirmListener(MainActivity activity, PopupWindow popWindow, String url)
  {
    this.activity = activity;
    this.popupWindow = popWindow;
    this.url = url;
  }

  private final PopupWindow popupWindow;
  private final String url;

  @Override
  public void onClick(View view)
  {

    if (popupWindow != null)
    {
      popupWindow.dismiss();
    }

    // 更新
    DownloadInfo info = new DownloadInfo(0, url);
    DownloadUtils.startUpgradeTask(activity, info);
    Logger.debug("MainActivity", "update:" + url);

    // The toast is shown as soon as the task has been started, not when the download ends.
    Toast.makeText(activity, "正在下载...", Toast.LENGTH_LONG).show();

  }

}
