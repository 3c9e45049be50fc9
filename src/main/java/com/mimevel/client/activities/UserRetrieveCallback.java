/*
 * HTTP callback for the retrieve-password auth-code request, method code 18. Both paths close the
 * loading dialog. An error shows a connection toast and logs the method name and status code,
 * while a RetrieveMobileResponse shows the server's message as a toast.
 */
package com.mimevel.client.activities;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.RetrieveMobileResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * 用户找回密码回调
 */
class UserRetrieveCallback implements HttpCallback {

    final UserRetrieveActivity userRetrieveActivity;

    UserRetrieveCallback(UserRetrieveActivity userRetrieveActivity) {
        this.userRetrieveActivity = userRetrieveActivity;
    }

    @Override
    public void onError(int method, int statusCode) {
        userRetrieveActivity.dismissLoading();
        userRetrieveActivity.showToast("连接服务器错误");
        Logger.error(userRetrieveActivity.tag,
                "http request error.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
    }

    @Override
    public void onSuccess(int method, Object result) {
        userRetrieveActivity.dismissLoading();
        // Any other method code, or a result that is not a RetrieveMobileResponse, is only logged.
        if (18 == method) {
            if (result instanceof RetrieveMobileResponse) {
                RetrieveMobileResponse response = (RetrieveMobileResponse) result;
                userRetrieveActivity.showToast(response.data.message);
                if (response.data.result) {
                }
            } else {
                Logger.error(userRetrieveActivity.tag, "http result error.");
            }
        } else {
            Logger.error(userRetrieveActivity.tag, "request method error.");
        }
    }
}
