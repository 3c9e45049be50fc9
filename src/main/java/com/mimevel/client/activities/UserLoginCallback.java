/*
 * HTTP callback for login, method code 14. Errors close the loading dialog, show a connection
 * toast and log the method name and status. On a LoginModel result it keeps the model on the
 * activity and toasts its message. When data.result is true, it records the user name and id in
 * the app context, then closes the login screen.
 */
package com.mimevel.client.activities;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.LoginModel;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * 用户登录回调
 */
class UserLoginCallback implements HttpCallback {

    final UserLoginActivity userLoginActivity;

    UserLoginCallback(UserLoginActivity userLoginActivity) {
        this.userLoginActivity = userLoginActivity;
    }

    @Override
    public void onError(int method, int statusCode) {
        userLoginActivity.dismissLoading();
        userLoginActivity.showToast("连接服务器错误");
        Logger.error(userLoginActivity.tag,
                "http request error.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
    }

    @Override
    public void onSuccess(int method, Object result) {
        userLoginActivity.dismissLoading();
        if (14 == method) {
            if (result instanceof LoginModel) {
                // The model is stored even when data.result is false, replacing any previous one.
                userLoginActivity.loginModel = (LoginModel) result;
                userLoginActivity.showToast(userLoginActivity.loginModel.data.message);
                if (userLoginActivity.loginModel.data.result) {
                    //accunt change
                    userLoginActivity.appContext.login(userLoginActivity.loginModel.data.userName,
                            userLoginActivity.loginModel.data.userId);
                    // Finishing comes after the login call, so the account is stored before this
                    // screen closes.
                    userLoginActivity.finishWithAnim();
                }
            } else {
                // A result that is not a LoginModel is only logged; no toast appears and the
                // screen stays open.
                Logger.error(userLoginActivity.tag, "http result error.");
            }
        } else {
            Logger.error(userLoginActivity.tag, "request method error.");
        }
    }
}
