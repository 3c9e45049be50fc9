/*
 * Broadcast receiver held by the gift activity. Only the update-ui action makes it refresh the
 * activity's download state, and any other action reaching it is ignored.
 */
package com.mimevel.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//在领取礼包页面中,用于刷新界面UI的广播接收者
class GiftUpdateReceiver extends BroadcastReceiver {


    final GameGetGiftActivity activity;

    GiftUpdateReceiver(GameGetGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.mimevel.client.updateui".equals(intent.getAction())) {
            activity.refreshDownloadState();
        }
    }
}
