/*
 * Thread started by AppConfig.init. It starts the download service with its init action and then
 * the push service, using the context that init stored before starting it.
 */
package com.mimevel.client.app;

import android.content.Intent;

import com.mimevel.client.download.DownloadService;

class ServiceStarter extends Thread {

    final AppConfig appConfig;

    ServiceStarter(AppConfig config) {
        appConfig = config;
    }

    @Override
    public void run() {
        Intent intent = new Intent(appConfig.context, DownloadService.class);
        intent.setAction("com.mimevel.client.download.task.init");
        appConfig.context.startService(intent);

        Intent pushIntent = new Intent(appConfig.context, PushService.class);
        appConfig.context.startService(pushIntent);
    }
}
