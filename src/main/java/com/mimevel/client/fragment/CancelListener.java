/*
 * Cancels the held JsResult when its dialog is cancelled by back or an outside tap;
 * BbsChromeClient sets it on both confirm and prompt dialogs, so those dismissals still answer the
 * script.
 */
package com.mimevel.client.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelListener implements DialogInterface.OnCancelListener {

	final BbsChromeClient chromeClient;

	private final JsResult result;

	CancelListener(BbsChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}

}
