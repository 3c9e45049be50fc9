/*
 * Dialog button listener that puts the retrieved user name and password on the clipboard as one
 * labelled string, then dismisses the dialog it was given.
 */
package com.mimevel.client.activities;

import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

class CopyAccountListener implements View.OnClickListener {

    final UserRetrieveActivity userRetrieveActivity;

    private final Dialog dialog;

    private final String userName, password;

    CopyAccountListener(UserRetrieveActivity userRetrieveActivity, String userName, String password, Dialog dialog) {
        this.userRetrieveActivity = userRetrieveActivity;
        this.userName = userName;
        this.password = password;
        this.dialog = dialog;
    }

    /**
     * The legacy android.text.ClipboardManager is used here, and its setText is deprecated, hence
     * the suppression. The dialog closes only after the copy.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        ClipboardManager cmb = (ClipboardManager) userRetrieveActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText("用户名:" + userName + " 密码:"+password);
        dialog.dismiss();
    }
}
