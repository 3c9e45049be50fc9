/*
 * Confirm button listener for the retrieve dialog. It stores the typed phone number through
 * appState.setRetrieveMobileNum, asks the activity to request an auth code, then dismisses the
 * dialog.
 */
package com.mimevel.client.activities;

import android.app.Dialog;
import android.view.View;

class UserRetrieveConfirmListener implements View.OnClickListener {

    final UserRetrieveActivity userRetrieveActivity;

    private final Dialog dialog;

    UserRetrieveConfirmListener(UserRetrieveActivity userRetrieveActivity, Dialog dialog) {
        this.userRetrieveActivity = userRetrieveActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        userRetrieveActivity.appState.setRetrieveMobileNum(userRetrieveActivity.phoneEdit.getText().toString());
        userRetrieveActivity.requestAuthCode();
        dialog.dismiss();
    }
}
