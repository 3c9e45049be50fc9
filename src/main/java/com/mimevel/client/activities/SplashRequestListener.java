/*
 * Logs the outcome of the splash screen's request. Errors are logged with the method name and
 * status code, and a method id 25 success logs a debug line when its Boolean result is true.
 */
package com.mimevel.client.activities;

import com.mimevel.client.app.Logger;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

class SplashRequestListener implements HttpCallback {
  final SplashActivity activity;

  SplashRequestListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(int method, int statusCode)
  {
    Logger.error("SplashActivity", "http request error." + "method=" + HttpClient.METHOD_NAMES[method]
        + " statusCode=" + statusCode);
  }

  @Override
  public void onSuccess(int method, Object result)
  {
    if (25 == method)
    {

      // The cast is unchecked, so a non-Boolean result throws ClassCastException and a null result
      // throws NullPointerException when unboxed.
      Boolean response = (Boolean) result;
      if (response)
      {
        Logger.debug("SplashActivity", "ACTION_LOG_OPEN_RECOMMENT onSuccess.");
      }

    }
    else
    {
      Logger.error("SplashActivity", "request method error.");
    }
  }
}
