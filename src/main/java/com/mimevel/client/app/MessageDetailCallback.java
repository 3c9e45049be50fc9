/*
 * Handles the reply to request code 12 for a PushService. A NewsDetailResponse is logged and
 * passed to the service's showMessageNotification. A failed request, a wrong code or a reply of
 * another type is only logged. Nothing is retried, and no state is kept beyond the service
 * reference.
 */
package com.mimevel.client.app;

import com.mimevel.client.data.NewsDetailResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * @Summary   信息弹出处理
 */
class MessageDetailCallback implements HttpCallback {

    final PushService service;

    MessageDetailCallback(PushService service) {
        this.service = service;
    }

     @Override
     public void onError(int method, int statusCode) {
          Logger.error("PushService", "http request error.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
     }

    @Override
    public void onSuccess(int method, Object data) {
        if (12 == method) {
            if (data instanceof NewsDetailResponse) {
                NewsDetailResponse detail = (NewsDetailResponse) data;
                Logger.debug("PushService", "prepare detail:" + detail.detail.toString());
                service.showMessageNotification(detail);
            } else {
                Logger.error("PushService", "http result error.");
            }
        } else {
            Logger.error("PushService", "request method error.");
        }
    }

}
