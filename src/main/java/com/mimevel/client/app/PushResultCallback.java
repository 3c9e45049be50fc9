/*
 * Receives the push-info reply for request code 29, stores it on the PushService and then asks the
 * service to dispatch it. Errors, other codes and other reply types are only logged.
 */
package com.mimevel.client.app;

import com.mimevel.client.data.PushInfoResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * @Summary   处理push接口返回
 */
class PushResultCallback implements HttpCallback {

    final PushService service;


    PushResultCallback(PushService service) {
        this.service = service;
    }

    @Override
    public void onError(int method, int statusCode) {
        Logger.error("PushService", "http request error.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
    }


    @Override
    public void onSuccess(int method, Object data) {
        if (29 == method) {
            if (data instanceof PushInfoResponse) {
                // The reply is stored on the service before dispatchPush is called. That call
                // takes no argument, so the new reply is already in place when it runs.
                service.pushInfo = (PushInfoResponse) data;
                Logger.error("PushService", "push result:" +  service.pushInfo.pushInfo.toString());
                service.dispatchPush();
            } else {
                Logger.error("PushService", "http result error.");
            }
        } else {
            Logger.error("PushService", "request method error.");
        }
    }

}
