/*
 * Broadcast receiver that makes the category detail screen call refreshAdapter whenever an intent
 * with the com.mimevel.client.updateui action arrives. Other actions are ignored. The app detail
 * and download receivers listen for the same action.
 */
package com.mimevel.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CategoryDetailUpdateReceiver extends BroadcastReceiver {

    final CategoryDetailActivity categoryDetailActivity;

    CategoryDetailUpdateReceiver(CategoryDetailActivity detailActivity) {
        this.categoryDetailActivity = detailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.mimevel.client.updateui".equals(intent.getAction())) {
            categoryDetailActivity.refreshAdapter();
        }
    }
}
