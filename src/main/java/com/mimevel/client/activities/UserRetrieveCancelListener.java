/*
 * Cancel button listener for the retrieve confirmation dialog. It only dismisses the dialog and
 * leaves the typed phone number and any request untouched.
 */
package com.mimevel.client.activities;

import android.app.Dialog;
import android.view.View;

class UserRetrieveCancelListener implements View.OnClickListener {

    final UserRetrieveActivity userRetrieveActivity;

    private final Dialog dialog;

    UserRetrieveCancelListener(UserRetrieveActivity userRetrieveActivity, Dialog dialog) {
        this.userRetrieveActivity = userRetrieveActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
