/*
 * HTTP callback for a gift claim, method code 10. Both paths close the loading dialog first; an
 * error then shows a toast and logs the method name and status. On a successful GetGiftResponse it
 * notifies the app context, stores the returned code on the gift, refreshes the icon and button,
 * and opens a CommonDialog. A refused claim shows the server message instead.
 */
package com.mimevel.client.activities;

import com.mimevel.client.R;
import com.mimevel.client.app.Logger;
import com.mimevel.client.common.widget.CommonDialog;
import com.mimevel.client.data.GetGiftResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * 领礼包回调
 */
class GameGiftCallback implements HttpCallback{

    final GameGetGiftActivity gameGetGiftActivity;

    GameGiftCallback(GameGetGiftActivity gameGetGiftActivity) {
        this.gameGetGiftActivity = gameGetGiftActivity;
    }

    @Override
    public void onError(int method, int statusCode) {
        gameGetGiftActivity.dismissLoading();
        gameGetGiftActivity.showToast("请求失败");
        Logger.error(gameGetGiftActivity.tag,
                "http request error.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
    }

    @Override
    public void onSuccess(int method, Object result) {
        gameGetGiftActivity.dismissLoading();
        if (10 == method) {
            if (result instanceof GetGiftResponse) {
                final GetGiftResponse response = (GetGiftResponse) result;
                if (response.result.result) {
                    gameGetGiftActivity.appContext.notifyUpdate();
                    // canGet is cleared before setGetState reads it, so the icon and button show
                    // the gift as already taken; the code is kept for the copy button.
                    gameGetGiftActivity.gift.canGet = false;
                    // On success the response's message field holds the gift number rather than
                    // display text.
                    gameGetGiftActivity.gift.giftNo = response.result.message;
                    gameGetGiftActivity.setGetState(gameGetGiftActivity.canGetIcon, gameGetGiftActivity.getButton,gameGetGiftActivity.gift.canGet);
                    // The dialog is stored in the activity's dialog field, replacing any earlier
                    // reference. Its ClipboardDialogListener receives both this callback and the
                    // response.
                    gameGetGiftActivity.dialog = new CommonDialog(gameGetGiftActivity, R.style.Dialog,R.layout.dialog_gift,"恭喜礼包领取成功,请领取号码后尽快激活使用。", "gift", new ClipboardDialogListener(this,response));
                    gameGetGiftActivity.dialog.show();
                } else {
                    // On a refused claim, the same message field is shown to the user as plain
                    // text.
                    gameGetGiftActivity.showToast(response.result.message);
                }
            } else {
                // A result of another type for this method is only logged, with no toast.
                Logger.error(gameGetGiftActivity.tag, "http result error.");
            }
        } else {
            Logger.error(gameGetGiftActivity.tag, "request method error.");
        }
    }
}
