/*
 * Handles the settings screen's content request. On method id 24 with a ContentResponse, it logs
 * the content, passes it as the content extra to SettingAboutActivity and opens that screen. A
 * failed request hides the loading indicator and shows a server-error toast.
 */
package com.mimevel.client.activities;

import android.content.Intent;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.ContentResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

class SettingInfoRequestListener implements HttpCallback {
  final SettingActivity activity;

  SettingInfoRequestListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(int method, int statusCode)
  {
    activity.dismissLoading();
    activity.showToast("连接服务器错误");
    Logger.error(activity.tag, "http request onError." + "method=" + HttpClient.METHOD_NAMES[method]
        + " statusCode=" + statusCode);
  }

  @Override
  public void onSuccess(int method, Object result)
  {
    if (24 == method)
    {
      // Wrong result types and method ids are only logged; dismissLoading runs only on the success
      // branch and in onError.
      if (result instanceof ContentResponse)
      {
        ContentResponse response = (ContentResponse) result;
        Logger.log(true, activity.tag, "prepare data:" + response.content);
        Intent about = new Intent(activity, SettingAboutActivity.class);
        about.putExtra("content", response.content);
        activity.dismissLoading();
        activity.startActivityWithAnim(about);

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
