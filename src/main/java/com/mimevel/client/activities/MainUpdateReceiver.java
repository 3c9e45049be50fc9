/*
 * Broadcast receiver held by the main activity. Only the update-ui action makes it call updateUI,
 * and any other action is ignored.
 */
package com.mimevel.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//在主页面中,用于刷新界面UI的广播接收者
class MainUpdateReceiver extends BroadcastReceiver {


    final MainActivity activity;

    MainUpdateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.mimevel.client.updateui".equals(intent.getAction())) {
            activity.updateUI();
        }
    }
}
