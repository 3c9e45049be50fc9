/*
 * HTTP callback for the user change request, method code 15. The loading dialog closes first. A
 * failure toasts a connection error and logs, while a ChangeResponse toasts its message and closes
 * the screen with finishWithAnim when data.result is true.
 */
package com.mimevel.client.activities;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.ChangeResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * 用户修改请求回调
 */
class UserChangeCallback implements HttpCallback {

    final UserChangeActivity userChangeActivity;

    UserChangeCallback(UserChangeActivity userChangeActivity) {
        this.userChangeActivity = userChangeActivity;
    }

    @Override
    public void onError(int method, int statusCode) {
        userChangeActivity.dismissLoading();
        userChangeActivity.showToast("连接服务器错误");
        Logger.error(userChangeActivity.tag,
                "http request error.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
    }

    @Override
    public void onSuccess(int method, Object result) {
        userChangeActivity.dismissLoading();
        // Other method codes and other result types are only logged, and the screen stays open.
        if (15 == method) {
            if (result instanceof ChangeResponse) {
                ChangeResponse response = (ChangeResponse) result;
                userChangeActivity.showToast(response.data.message);
                if (response.data.result) {
                    userChangeActivity.finishWithAnim();
                }
            } else {
                Logger.error(userChangeActivity.tag, "http result error.");
            }
        } else {
            Logger.error(userChangeActivity.tag, "request method error.");
        }
    }
}
