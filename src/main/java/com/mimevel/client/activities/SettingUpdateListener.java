/*
 * Confirm handler for the settings update popup. It closes the popup when present, starts an
 * upgrade download of the URL given at construction through DownloadUtils, logs it under the
 * activity's tag and shows a long "downloading" toast.
 */
package com.mimevel.client.activities;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.mimevel.client.app.Logger;
import com.mimevel.client.download.DownloadInfo;
import com.mimevel.client.download.DownloadUtils;

class SettingUpdateListener implements View.OnClickListener {

  final SettingActivity activity;

  SettingUpdateListener(SettingActivity activity, PopupWindow pw, String downloadUrl)
  {
    this.activity = activity;
    this.popupWindow = pw;
    this.downloadUrl = downloadUrl;
  }

  private final PopupWindow popupWindow;
  private final String downloadUrl;

  @Override
  public void onClick(View view)
  {

    if (popupWindow != null)
    {
      popupWindow.dismiss();
    }

    // 更新
    DownloadInfo info = new DownloadInfo(0, downloadUrl);

    DownloadUtils.startUpgradeTask(activity, info);
    Logger.debug(activity.tag, "update:" + downloadUrl);

    // The toast follows the start call at once and does not wait for the download.
    Toast.makeText(activity, "正在下载...", Toast.LENGTH_LONG).show();
  }

}
