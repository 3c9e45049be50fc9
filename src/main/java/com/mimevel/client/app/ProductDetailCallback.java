/*
 * Handles the reply to request code 4 for a PushService. An AppDetailResponse is logged and given
 * to showAppNotification, and any error, other code or unexpected reply type is only logged. The
 * code is checked first, so a matching type under another code is still rejected.
 */
package com.mimevel.client.app;

import com.mimevel.client.data.AppDetailResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * @Summary   APP弹出页跳转处理
 */
class ProductDetailCallback implements HttpCallback {

    final PushService service;

    ProductDetailCallback(PushService service) {
        this.service = service;
    }

    @Override
    public void onError(int method, int statusCode) {
        Logger.error("PushService", "http request error.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
    }

    @Override
    public void onSuccess(int method, Object data) {
        if (4 == method) {
            if (data instanceof AppDetailResponse) {
                AppDetailResponse appDetail = (AppDetailResponse) data;
                Logger.debug("PushService", "prepare detail:" + appDetail.detail.toString());
                service.showAppNotification(appDetail);
            } else {
                Logger.error("PushService", "http result error.");
            }
        } else {
            Logger.error("PushService", "request method error.");
        }
    }
}
