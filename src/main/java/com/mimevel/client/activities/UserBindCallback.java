/*
 * HTTP callback for the phone-binding request, method code 16. Both paths close the loading
 * dialog. An error shows a connection toast and logs the method name and status code, while a
 * BindResponse shows the server's message as a toast.
 */
package com.mimevel.client.activities;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.BindResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * 用户绑定手机回调
 */
class UserBindCallback implements HttpCallback {

    final UserBindActivity userBindActivity;

    UserBindCallback(UserBindActivity userBindActivity) {
        this.userBindActivity = userBindActivity;
    }

    @Override
    public void onError(int method, int statusCode) {
        userBindActivity.dismissLoading();
        userBindActivity.showToast("连接服务器错误");
        Logger.error(userBindActivity.tag,
                "http request error.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
    }

    @Override
    public void onSuccess(int method, Object result) {
        userBindActivity.dismissLoading();
        // Any other method code, or a result that is not a BindResponse, is only logged, with no
        // toast.
        if (16 == method) {
            if (result instanceof BindResponse) {
                BindResponse response = (BindResponse) result;
                userBindActivity.showToast(response.data.message);
                if (response.data.result) {
                }
            } else {
                Logger.error(userBindActivity.tag, "http result error.");
            }
        } else {
            Logger.error(userBindActivity.tag, "request method error.");
        }
    }
}
