/*
 * HTTP callback for registration, method code 13. Errors close the loading dialog, show a
 * connection toast and log the method name and status. On a UserRegisterResponse it keeps the
 * response on the activity and toasts its message. When data.result is true, it logs the new user
 * in through the app context and closes the screen.
 */
package com.mimevel.client.activities;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.UserRegisterResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * 用户注册回调
 */
class UserRegisterCallback implements HttpCallback {

    final UserRegisterActivity userRegisterActivity;

    UserRegisterCallback(UserRegisterActivity userRegisterActivity) {
        this.userRegisterActivity = userRegisterActivity;
    }

    @Override
    public void onError(int method, int statusCode) {
        userRegisterActivity.dismissLoading();
        userRegisterActivity.showToast("连接服务器错误");
        Logger.error(userRegisterActivity.tag,
                "http request error.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
    }

    @Override
    public void onSuccess(int method, Object result) {
        userRegisterActivity.dismissLoading();
        if (13 == method) {
            if (result instanceof UserRegisterResponse) {
                // The response is stored even when data.result is false, replacing any previous
                // one.
                userRegisterActivity.registerModel = (UserRegisterResponse) result;
                userRegisterActivity.showToast(userRegisterActivity.registerModel.data.message);
                if (userRegisterActivity.registerModel.data.result) {
                    //accunt change
                    userRegisterActivity.appContext.login(userRegisterActivity.registerModel.data.userName,
                            userRegisterActivity.registerModel.data.userId);
                    // Finishing comes after the login call, so the new account is recorded before
                    // this screen closes.
                    userRegisterActivity.finishWithAnim();
                }
            } else {
                // A result of another type is only logged; no toast appears and the screen stays
                // open.
                Logger.error(userRegisterActivity.tag, "http result error.");
            }
        } else {
            Logger.error(userRegisterActivity.tag, "request method error.");
        }
    }
}
