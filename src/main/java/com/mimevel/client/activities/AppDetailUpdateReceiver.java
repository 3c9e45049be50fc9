/*
 * Broadcast receiver that makes the detail screen call updateDownloadState when an intent with the
 * com.mimevel.client.updateui action arrives.
 */
package com.mimevel.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppDetailUpdateReceiver extends BroadcastReceiver {

    final AppDetailActivity appDetailActivity;

    AppDetailUpdateReceiver(AppDetailActivity appDetailActivity) {
        this.appDetailActivity = appDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and calling equals on the literal also copes with a null
        // action.
        if ("com.mimevel.client.updateui".equals(intent.getAction())) {
            appDetailActivity.updateDownloadState();
        }
    }
}
