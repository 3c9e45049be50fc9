/*
 * Timer task that, on each run, asks the service to report the device only while a network is
 * available; otherwise that run is skipped and logged.
 */
package com.mimevel.client.app;

import com.mimevel.client.common.util.NetworkUtils;

import java.util.TimerTask;

class NetworkCheckTask extends TimerTask {

    final PushService service;

    NetworkCheckTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(service.getApplicationContext())) {
            service.reportDevice();
        } else {
            Logger.debug("PushService", "netword is no available");
        }
    }

}
