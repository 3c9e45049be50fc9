/*
 * Handles the response to opening one message from MessageListActivity. On error it hides the
 * loading indicator and shows a connection toast. On a MessageDetailResponse for method id 22, it
 * copies the title, content and creation time into extras for MessageDetailActivity, updates read
 * state for the item that MessageItemClickListener chose, and opens the detail screen with the
 * activity's transition.
 */
package com.mimevel.client.activities;

import android.content.Intent;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.MessageItem;
import com.mimevel.client.data.MessageDetailResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

class MessageDetailRequestListener implements HttpCallback {

  final MessageListActivity activity;

  MessageDetailRequestListener(MessageListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError(int method, int statusCode)
  {
    activity.dismissLoading();
    activity.showToast("连接服务器出错");
    Logger.error("MessageActivity", "http request error." + "method=" + HttpClient.METHOD_NAMES[method]
        + " statusCode=" + statusCode);
  }

  @Override
  public void onSuccess(int method, Object result)
  {
    // Only this branch and onError call dismissLoading; other method ids or result types are just
    // logged.
    if (22 == method)
    {
      if (result instanceof MessageDetailResponse)
      {
        MessageDetailResponse response = (MessageDetailResponse) result;
        Intent detail = new Intent(activity, MessageDetailActivity.class);

        // The extras are keyed content, title and time, and response.detail is dereferenced
        // without a null check.
        detail.putExtra("content", response.detail.content);
        detail.putExtra("title", response.detail.title);
        detail.putExtra("time", response.detail.createDate);

        // selectedIndex holds the list position saved by MessageItemClickListener.
        // The local read flag and markMessageRead are applied only when isLogin() is false.
        if (!activity.appContext.isLogin())
        {
          ((MessageItem) activity.messageData.messages.get(activity.selectedIndex)).isRead = true;
          activity.appContext.markMessageRead(""
              + ((MessageItem) activity.messageData.messages.get(activity.selectedIndex)).id);
        }
        activity.dismissLoading();
        activity.startActivityWithAnim(detail);
      }
      else
      {
        Logger.error("MessageActivity", "http result error.");
      }
    }
    else
    {
      Logger.error("MessageActivity", "request method error.");
    }
  }
}
