/*
 * Receives SearchActivity's search response. On method id 6 with a SearchResponse, it stores the
 * result in searchResult and calls showResults. Request errors and wrong result types hide the
 * loading indicator and are logged.
 */
package com.mimevel.client.activities;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.SearchResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

class SearchRequestListener implements HttpCallback {

  final SearchActivity activity;

  SearchRequestListener(SearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError(int method, int statusCode)
  {
    activity.dismissLoading();
    Logger.error(activity.tag, "http request error." + "method=" + HttpClient.METHOD_NAMES[method]
        + " statusCode=" + statusCode);

  }

  @Override
  public void onSuccess(int method, Object result)
  {
    if (6 == method)
    {
      if (result instanceof SearchResponse)
      {
        activity.searchResult = (SearchResponse) result;
        activity.dismissLoading();
        activity.showResults();
      }
      else
      {
        activity.dismissLoading();
        Logger.error(activity.tag, "http result error.");
      }
    }
    else
    {
      // A mismatched method id is only logged, and dismissLoading is not called on this path.
      Logger.error(activity.tag, "request method error.");
    }
  }
}
