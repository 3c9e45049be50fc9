/*
 * HTTP callback for the bind submission. It closes the loading dialog in both outcomes; on failure
 * it toasts a connection error and logs the method name and status code. On a successful
 * BindSubmitResponse it closes the bind screen with finishWithAnim.
 */
package com.mimevel.client.activities;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.BindSubmitResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * 用户绑定提交回调
 */
class UserBindSubmitCallback implements HttpCallback {

    final UserBindActivity userBindActivity;

    UserBindSubmitCallback(UserBindActivity userBindActivity) {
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
        // Only method 17 with a BindSubmitResponse is acted on. The server message is shown either
        // way; the screen closes only when data.result is true.
        if (17 == method) {
            if (result instanceof BindSubmitResponse) {
                BindSubmitResponse response = (BindSubmitResponse) result;
                userBindActivity.showToast(response.data.message);
                if (response.data.result) {
                    userBindActivity.finishWithAnim();
                }
            } else {
                // A result of another type is logged without any toast, and the screen stays open.
                Logger.error(userBindActivity.tag, "http result error.");
            }
        } else {
            Logger.error(userBindActivity.tag, "request method error.");
        }
    }
}
