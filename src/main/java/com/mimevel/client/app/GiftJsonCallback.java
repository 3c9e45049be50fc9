/*
 * Takes the reply to an HTTP request made for a PushService and, when it is a gift response under
 * request code 30, passes it to the service to show a gift notification. A failed request, another
 * code or another reply type is only logged.
 */
package com.mimevel.client.app;

import com.mimevel.client.data.GiftItemResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * @Summary   弹出礼包
 */
class GiftJsonCallback implements HttpCallback {

    final PushService service;


    GiftJsonCallback(PushService service) {
        this.service = service;
    }


    @Override
    public void onError(int method, int statusCode) {
        Logger.error("PushService", "http request error.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
    }


    @Override
    public void onSuccess(int method, Object data) {
        // The code is checked before the type, so a gift response under any other code is still
        // logged as a method error.
        if (30 == method) {
            if (data instanceof GiftItemResponse) {
                GiftItemResponse giftJson = (GiftItemResponse) data;
                Logger.error("PushService", "push  giftJson result:" + giftJson.gift.toString());
                service.showGiftNotification(giftJson);
            } else {
                Logger.error("PushService", "http result error.");
            }
        } else {
            Logger.error("PushService", "request method error.");
        }

    }
}
