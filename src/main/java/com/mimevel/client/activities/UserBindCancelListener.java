/*
 * Cancel button listener for the bind confirmation dialog. It only dismisses the dialog and leaves
 * the phone number and any request untouched.
 */
package com.mimevel.client.activities;

import android.app.Dialog;
import android.view.View;

class UserBindCancelListener implements View.OnClickListener {

    final UserBindActivity userBindActivity;

    private final Dialog dialog;

    UserBindCancelListener(UserBindActivity userBindActivity, Dialog dialog) {
        this.userBindActivity = userBindActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
