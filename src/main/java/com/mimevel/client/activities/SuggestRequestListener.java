/*
 * Handles the feedback submission result for SettingSuggestActivity. The loading indicator is
 * hidden first. A method id 23 FeedbackModel is then stored in feedbackModel, and its
 * response.result chooses between a success toast that closes the screen and a failure toast.
 */
package com.mimevel.client.activities;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.FeedbackModel;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

class SuggestRequestListener implements HttpCallback {

  final SettingSuggestActivity activity;

  SuggestRequestListener(SettingSuggestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError(int method, int statusCode)
  {
    activity.dismissLoading();
    activity.showToast("连接服务器错误");
    Logger.error(activity.tag, "http request error." + "method=" + HttpClient.METHOD_NAMES[method]
        + " statusCode=" + statusCode);

  }

  @Override
  public void onSuccess(int method, Object result)
  {
    activity.dismissLoading();
    if (23 == method)
    {
      if (result instanceof FeedbackModel)
      {
        activity.feedbackModel = (FeedbackModel) result;
        // A false result leaves the screen open; only success calls finishWithAnim.
        if (activity.feedbackModel.response.result) {
          activity.showToast("提交成功");
          activity.finishWithAnim();
        } else {
          activity.showToast("提交失败");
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
