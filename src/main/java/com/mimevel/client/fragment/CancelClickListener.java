/*
 * Dialog button listener that cancels the JavaScript result it holds; BbsChromeClient attaches it
 * to the confirm dialog's 取消 button, so the page's confirm gets false.
 */
package com.mimevel.client.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelClickListener implements DialogInterface.OnClickListener {

	final BbsChromeClient chromeClient;

	private final JsResult result;

	CancelClickListener(BbsChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
