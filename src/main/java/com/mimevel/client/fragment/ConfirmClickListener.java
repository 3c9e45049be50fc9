/*
 * Button listener that confirms the held JsResult, so a JavaScript confirm returns true;
 * BbsChromeClient attaches it to the confirm dialog's 确定 button.
 */
package com.mimevel.client.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final BbsChromeClient chromeClient;

	private final JsResult result;

	ConfirmClickListener(BbsChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
