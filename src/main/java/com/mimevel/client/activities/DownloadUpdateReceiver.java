/*
 * Broadcast receiver that makes the download screen call refreshAdapter each time an intent with
 * the com.mimevel.client.updateui action arrives. Other actions are ignored.
 */
package com.mimevel.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载界面更新广播
 */
class DownloadUpdateReceiver extends BroadcastReceiver {

    final DownloadActivity downloadActivity;

    DownloadUpdateReceiver(DownloadActivity downloadActivity) {
        this.downloadActivity = downloadActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.mimevel.client.updateui".equals(intent.getAction())) {
            downloadActivity.refreshAdapter();
        }
    }
}
