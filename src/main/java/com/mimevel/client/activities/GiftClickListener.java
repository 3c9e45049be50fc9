/*
 * Handles the gift button in three ways. A logged-out user gets the login dialog. A logged-in user
 * whose gift can still be taken sees a loading message while the claim request goes out. Otherwise
 * the gift number already held is copied to the clipboard and a toast confirms it.
 */
package com.mimevel.client.activities;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

// 点击礼包领取按钮事件
class GiftClickListener implements View.OnClickListener {

    final GameGetGiftActivity activity;

    GiftClickListener(GameGetGiftActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        if (activity.appContext.isLogin()) {
            if (activity.gift.canGet) {
                activity.showLoading("领取中，请稍等...");
                activity.requestGift(activity.gift.gameGiftId);
            }
            else {
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(activity.gift.giftNo);
                activity.showToast("复制成功");
            }
        } else {
            activity.showLoginDialog();
        }
    }

}
