/*
 * Submit button of the bind-phone dialog. It opens the login screen through
 * startActivityWithTransition, not the for-result call that UserFragment uses elsewhere, then
 * dismisses the dialog.
 */
package com.mimevel.client.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mimevel.client.activities.UserLoginActivity;

class UserLoginDialogListener implements View.OnClickListener {

	final UserFragment userFragment;

	private final Dialog dialog;

	UserLoginDialogListener(UserFragment userFragment, Dialog dialog) {
		this.userFragment = userFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(userFragment.getActivity(), UserLoginActivity.class);
		userFragment.startActivityWithTransition(intent);
		dialog.dismiss();
	}

}
