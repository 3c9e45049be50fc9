/*
 * Applies paged message-list results to MessageListActivity according to which flag is set. With
 * refreshing, the new data replaces the old and the list is rebuilt; with loadingMore, the new
 * page is merged into the existing data; with neither, the result is treated as the first load.
 * MessageRefreshListener sets these flags and pageIndex before each loadPage call, and this
 * callback clears them, so each request's outcome decides the list view's header and footer state.
 */
package com.mimevel.client.activities;

import android.view.View;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.MessageListResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

class MessageListRequestListener implements HttpCallback {

  final MessageListActivity activity;

  MessageListRequestListener(MessageListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError(int method, int statusCode)
  {
    // Whatever mode the request was in, failure hides the spinner and shows the empty view. A
    // refresh or a load-more is ended too, and the load-more's page is asked for again next time.
    activity.progressBar.setVisibility(View.GONE);
    activity.noDataView.setVisibility(View.VISIBLE);
    if (activity.refreshing)
    {
      activity.refreshing = false;
      activity.listView.resetHeader();
    }
    else if (activity.loadingMore)
    {
      activity.loadingMore = false;
      activity.pageIndex--;
      activity.listView.onLoadMoreComplete(false);
    }

    Logger.error("MessageActivity", "http request error." + "method=" + HttpClient.METHOD_NAMES[method]
        + " statusCode=" + statusCode);
  }

  @Override
  public void onSuccess(int method, Object result)
  {
    // Only method id 21 with a MessageListResponse is applied. Any other result is logged and
    // leaves both flags unchanged, so a refresh or load-more stays open.
    if (21 == method)
    {
      if (result instanceof MessageListResponse)
      {
        MessageListResponse response = (MessageListResponse) result;
        if (activity.refreshing)
        {
          activity.messageData = null;
          activity.messageData = response;
          activity.refreshing = false;
          activity.listView.resetHeader();
          // a short first page ends the paging, as on load-more
          activity.listView.onLoadMoreComplete(response.messages.size() < 10);
          activity.initListView();
        }
        else if (activity.loadingMore)
        {
          activity.loadingMore = false;
          activity.messageData.merge(response);
          activity.refreshReadState();

          // Paging ends when a page holds fewer than 10 items. For example, 7 items give
          // isComplete true, while exactly 10 keep load-more enabled.
          boolean isComplete = response.messages.size() < 10;
          activity.listView.onLoadMoreComplete(isComplete);
        }
        else
        {
          activity.messageData = response;
          activity.initListView();
        }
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
