/*
 * Login button handler of the login prompt dialog: it opens the login screen through the
 * activity's animated start and then closes the dialog.
 */
package com.mimevel.client.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

//点击登录按钮时,跳转到登录页面并关闭对话框的事件处理器
class LoginDialogListener implements View.OnClickListener {

    final GameGetGiftActivity activity;
    private final Dialog dialog;

    LoginDialogListener(GameGetGiftActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        activity.startActivityWithAnim(intent);
        // Dismissing comes after the start request, so the prompt stays up until the login screen
        // has been asked for.
        dialog.dismiss();
    }
}
