/*
 * Retry button handler: a click asks the gift activity to request its page again, using the
 * current gift's pid.
 */
package com.mimevel.client.activities;

import android.view.View;

//礼包请求监听器
//重新请求页面数据的按钮事件处理器
class GiftAppClickListener implements View.OnClickListener {

    final GameGetGiftActivity activity;

    GiftAppClickListener(GameGetGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestPage(activity.gift.pid);
    }
}
