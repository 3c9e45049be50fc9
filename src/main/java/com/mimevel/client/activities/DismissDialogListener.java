/*
 * Click listener that closes the dialog it was built with. The activity reference is stored, but
 * onClick does not use it.
 */
package com.mimevel.client.activities;

import android.app.Dialog;
import android.view.View;

// 点击时关闭对话框的事件处理器
class DismissDialogListener implements View.OnClickListener {

    final GameGetGiftActivity activity;
    private final Dialog dialog;

    DismissDialogListener(GameGetGiftActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
