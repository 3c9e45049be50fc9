/*
 * Handles the two buttons of the gift-code dialog. The copy button puts the response's result
 * message on the clipboard and closes the dialog, and the cancel button only closes it. Both reach
 * the activity and its dialog field through the held callback, so that dialog must already be set
 * when a click arrives.
 */
package com.mimevel.client.activities;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.mimevel.client.R;
import com.mimevel.client.common.widget.DialogButtonListener;
import com.mimevel.client.data.GetGiftResponse;

//对话框,并实现点击"取消"和"复制"按钮的对应事件处理器
class ClipboardDialogListener implements DialogButtonListener {
    final GameGiftCallback callback;
    private final GetGiftResponse dialogMessage;

    ClipboardDialogListener(GameGiftCallback callback, GetGiftResponse response) {
        this.callback = callback;
        dialogMessage = response;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onDialogClick(View view, String text) {
        // A click on any other view id matches neither branch and does nothing. The text argument
        // is not used.
        if (view.getId() == R.id.dialog_phone) {
            ((ClipboardManager) callback.gameGetGiftActivity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(dialogMessage.result.message);
            callback.gameGetGiftActivity.dialog.dismiss();
        } else if (view.getId() == R.id.dialog_phone_cancel) {
            callback.gameGetGiftActivity.dialog.dismiss();
        }
    }
}
