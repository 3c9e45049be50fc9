/*
 * Click handler for one gift row's action button, bound to that row's GameGiftItem.
 */
package com.mimevel.client.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.mimevel.client.bean.GameGiftItem;

class GiftItemClickListener implements View.OnClickListener {

	GiftItemClickListener(GiftListAdapter adapter, GameGiftItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A logged-out user gets the login prompt. A logged-in user either starts a claim when
		// canGet is set, or, for a gift already claimed, has its giftNo copied with a confirmation
		// toast.
		if (this.adapter.session.isLogin()) {
			if (this.item.canGet) {
				this.adapter.showLoadingDialog("领取中，请稍等...");
				this.adapter.requestGift(this.item.gameGiftId);
			} else {
				ClipboardManager cm = (ClipboardManager) this.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(this.item.giftNo);
				this.adapter.showToast("复制成功");
			}
		} else {
			this.adapter.showLoginDialog();
		}
	}

	final GiftListAdapter adapter;
	private final GameGiftItem item;
}
