/*
 * Receives the result of a gift claim request and updates the adapter; every outcome first
 * dismisses the loading dialog.
 */
package com.mimevel.client.adapter;

import com.mimevel.client.R;
import com.mimevel.client.app.Logger;
import com.mimevel.client.common.widget.CommonDialog;
import com.mimevel.client.data.GetGiftResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

class GiftRequestListener implements HttpCallback {

	final GiftListAdapter adapter;

	GiftRequestListener(GiftListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onError(int method, int error) {
		this.adapter.dismissLoadingDialog();
		this.adapter.showToast("请求失败");
		// method must be a valid index into HttpClient.METHOD_NAMES, or logging the error throws.
		Logger.error(this.adapter.className,
				"http request error.method=" + HttpClient.METHOD_NAMES[method]
						+ " statusCode=" + error);
	}

	@Override
	public void onSuccess(int method, Object response) {
		this.adapter.dismissLoadingDialog();
		// A reply for method 10 that holds a GetGiftResponse with a true result refreshes the
		// session and opens the claim dialog, wired to GiftDialogListener. A false result shows
		// the server's message as a toast. Any other method or response type is only logged.
		if (10 == method) {
			if ((response instanceof GetGiftResponse)) {
				GetGiftResponse result = (GetGiftResponse) response;
				if (result.result.result) {
					this.adapter.session.notifyUpdate();
					this.adapter.giftDialog = new CommonDialog(this.adapter.context, R.style.Dialog, R.layout.dialog_gift, "恭喜礼包领取成功,请领取号码后尽快激活使用。", "gift", new GiftDialogListener(this, result));
					this.adapter.giftDialog.show();
				} else {
					this.adapter.showToast(result.result.message);
				}
			} else {
				Logger.error(this.adapter.className, "http result error.");
			}
		} else {
			Logger.error(this.adapter.className, "request method error.");
		}
	}
}
