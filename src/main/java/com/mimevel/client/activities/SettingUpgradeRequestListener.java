/*
 * Handles the settings screen's version check. Errors show a connection-failure toast. A method id
 * 26 UpgradeResponse either opens the update dialog with the version, size, URL and description,
 * or shows an "already latest" toast.
 */
package com.mimevel.client.activities;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.UpgradeResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

class SettingUpgradeRequestListener implements HttpCallback {

  final SettingActivity activity;

  SettingUpgradeRequestListener(SettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError(int method, int statusCode)
  {
    activity.dismissLoading();
    activity.showToast("连接服务器失败");
    Logger.error(activity.tag, "http request error." + "method=" + HttpClient.METHOD_NAMES[method]
        + " statusCode=" + statusCode);

  }

  @Override
  public void onSuccess(int method, Object result)
  {
    // Loading is hidden before the method and type checks, so it is cleared on every success path,
    // including those that only log.
    activity.dismissLoading();
    if (26 == method)
    {
      if (result instanceof UpgradeResponse)
      {
        UpgradeResponse response = (UpgradeResponse) result;
        if (response.needUpgrade)
        {
          Logger.error(activity.tag, "need to upgrade.");
          activity.showUpdateDialog(response.versionInfo.version, response.versionInfo.fileSize,
              response.versionInfo.fileUrl, response.versionInfo.description);
        }
        else
        {
          activity.showToast("已是最新版本");
        }
      }
      else
      {
        Logger.error(activity.tag, "http result error.");
      }
    }
    else
    {
      Logger.error(activity.tag, "request method error.");
    }
  }
}
