/*
 * View click listener that only dismisses the dialog it holds; UserFragment attaches it to the
 * cancel button of the bind-phone login prompt.
 */
package com.mimevel.client.fragment;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final UserFragment userFragment;

	private final Dialog dialog;

	DismissDialogListener(UserFragment userFragment, Dialog dialog) {
		this.userFragment = userFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
