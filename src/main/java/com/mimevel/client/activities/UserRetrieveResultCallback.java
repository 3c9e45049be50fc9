/*
 * HTTP callback for the final password-retrieve step, method code 19. Both paths close the loading
 * dialog. An error shows a connection toast and logs. A successful RetrievePwdResponse passes the
 * returned user name and password to showRetrieveSuccessDialog.
 */
package com.mimevel.client.activities;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.RetrievePwdResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * 找回密码结果回调
 */
class UserRetrieveResultCallback implements HttpCallback {

    final UserRetrieveActivity userRetrieveActivity;

    UserRetrieveResultCallback(UserRetrieveActivity userRetrieveActivity) {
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
        if (19 == method) {
            if (result instanceof RetrievePwdResponse) {
                RetrievePwdResponse response = (RetrievePwdResponse) result;
                // On success no toast is shown; the server message appears only when data.result
                // is false.
                if (response.data.result) {
                    userRetrieveActivity.showRetrieveSuccessDialog(response.data.userName,response.data.password);
                } else {
                    userRetrieveActivity.showToast(response.data.message);
                }
            } else {
                // A result of another type is only logged, and no dialog or toast appears.
                Logger.error(userRetrieveActivity.tag, "http result error.");
            }
        } else {
            Logger.error(userRetrieveActivity.tag, "request method error.");
        }
    }
}
