/*
 * Handles the reply to the product detail request sent by BaseFragment.loadProductDetail. A
 * failure closes the loading dialog, shows a toast and logs the request name and status code. A
 * success of type 4 that carries an AppDetailResponse puts the detail and its image list into a
 * Bundle and opens AppDetailActivity with a fade.
 */
package com.mimevel.client.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.mimevel.client.activities.AppDetailActivity;
import com.mimevel.client.app.Logger;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.data.AppDetailResponse;

import java.util.ArrayList;

class DetailRequestCallback implements HttpCallback {
    final BaseFragment fragment;

    DetailRequestCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int requestType, int statusCode) {
        fragment.dismissLoadingDialog();
        fragment.showToast("连接服务器失败");
        // requestType is used as an index into HttpClient.METHOD_NAMES, so it must fall inside
        // that array.
        Logger.error(this.fragment.tag, "http request onError." + "method=" + HttpClient.METHOD_NAMES[requestType] + " statusCode=" + statusCode);
    }

    @Override
    public void onSuccess(int requestType, Object result) {
        if (4 == requestType) {
            if (result instanceof AppDetailResponse) {
                AppDetailResponse res = (AppDetailResponse) result;
                Logger.debug(fragment.tag, "prepare detail:" + res.detail.toString());
                Intent i = new Intent(fragment.getActivity(), AppDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("app", res.detail);
                // putStringArrayList takes only an ArrayList, hence the cast of imageList.
                bundle.putStringArrayList("urls", (ArrayList) res.detail.imageList);
                i.putExtras(bundle);
                // The dialog is closed just before the launch, so it does not stay over the
                // transition.
                fragment.dismissLoadingDialog();
                fragment.startActivityWithTransition(i);

            } else {
                Logger.error(fragment.tag, "http result error.");
            }
        } else {
            Logger.error(fragment.tag, "request method error.");
        }
    }
}
