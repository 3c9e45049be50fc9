/*
 * Handles the submit button of the gift login prompt.
 */
package com.mimevel.client.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mimevel.client.activities.UserLoginActivity;

class LoginClickListener implements View.OnClickListener {
	final GiftListAdapter adapter;
	private final Dialog dialog;

	LoginClickListener(GiftListAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Opens UserLoginActivity through the adapter's startActivityWithTransition, then closes
		// the prompt this listener was built with.
		Intent toLogin = new Intent(this.adapter.context,
				UserLoginActivity.class);
		this.adapter.startActivityWithTransition(toLogin);
		this.dialog.dismiss();
	}
}
