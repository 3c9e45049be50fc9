/*
 * Handles the two buttons of the dialog shown after a gift is claimed, and reaches the adapter's
 * context and dialog through the GiftRequestListener that created it.
 */
package com.mimevel.client.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.mimevel.client.R;
import com.mimevel.client.common.widget.DialogButtonListener;
import com.mimevel.client.data.GetGiftResponse;

class GiftDialogListener implements DialogButtonListener {

	final GiftRequestListener requestListener;
	private final GetGiftResponse response;

	GiftDialogListener(GiftRequestListener requestListener,
			GetGiftResponse response) {
		this.requestListener = requestListener;
		this.response = response;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onDialogClick(View v, String type) {
		// The copy button puts the claim response's message onto the clipboard through the
		// android.text ClipboardManager, then closes the dialog. Cancel only closes it, and any
		// other id is ignored.
		if (v.getId() == R.id.dialog_phone) {
			ClipboardManager cm = (ClipboardManager) this.requestListener.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(this.response.result.message);
			this.requestListener.adapter.giftDialog.dismiss();
		} else if (v.getId() == R.id.dialog_phone_cancel) {
			this.requestListener.adapter.giftDialog.dismiss();
		}
	}
}
