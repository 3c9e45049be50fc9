/*
 * HTTP callback that opens an app's detail screen. On success for method code 4 with an
 * AppDetailResponse, it puts the detail in a Bundle as a Parcelable under "app" and its imageList
 * under "urls". It then closes the loading dialog and starts AppDetailActivity with the activity's
 * animation.
 */
package com.mimevel.client.activities;

import android.content.Intent;
import android.os.Bundle;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.AppDetailResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.ArrayList;

/**
 * 应用详情回调
 */
class BaseUserDetailCallback implements HttpCallback {

    final BaseUserActivity baseUserActivity;

    BaseUserDetailCallback(BaseUserActivity baseUserActivity) {
        this.baseUserActivity = baseUserActivity;
    }

    @Override
    public void onError(int method, int statusCode) {
        // The loading dialog closes and the error is logged. No toast is shown and no screen is opened.
        baseUserActivity.dismissLoading();
        Logger.error(baseUserActivity.tag,
                "http request onError.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
    }

    @Override
    public void onSuccess(int method, Object result) {
        // Results for any other method code are only logged.
        if (4 == method) {
            if (result instanceof AppDetailResponse) {
                AppDetailResponse response = (AppDetailResponse) result;
                Logger.debug(baseUserActivity.tag, "prepare detail:" + response.detail.toString());
                Intent intent = new Intent(baseUserActivity, AppDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("app", response.detail);
                // The cast requires imageList to be an ArrayList at runtime, because
                // putStringArrayList takes that type; any other List implementation would throw
                // ClassCastException.
                bundle.putStringArrayList("urls", (ArrayList) response.detail.imageList);
                intent.putExtras(bundle);
                baseUserActivity.dismissLoading();
                baseUserActivity.startActivityWithAnim(intent);
            } else {
                baseUserActivity.dismissLoading();
                Logger.error(baseUserActivity.tag, "http result error.");
            }
        } else {
            Logger.error(baseUserActivity.tag, "request method error.");
        }
    }
}
