/*
 * Confirm button listener for the bind dialog. It stores the typed phone number in the app
 * context, asks the activity to request an auth code, then dismisses the dialog.
 */
package com.mimevel.client.activities;

import android.app.Dialog;
import android.view.View;

class UserBindConfirmListener implements View.OnClickListener {

    final UserBindActivity userBindActivity;

    private final Dialog dialog;

    UserBindConfirmListener(UserBindActivity userBindActivity, Dialog dialog) {
        this.userBindActivity = userBindActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        userBindActivity.appContext.setBindMobileNum(userBindActivity.phoneInput.getText().toString());
        userBindActivity.requestAuthCode();
        dialog.dismiss();
    }
}
