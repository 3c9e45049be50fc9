/*
 * Click handler that closes the dialog it was built with; GiftListAdapter attaches it to the
 * cancel button of its login prompt.
 */
package com.mimevel.client.adapter;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final GiftListAdapter adapter;
	private final Dialog dialog;

	DialogDismissListener(GiftListAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
