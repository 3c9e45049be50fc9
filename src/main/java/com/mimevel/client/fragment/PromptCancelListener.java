/*
 * Button listener for the prompt dialog's 取消 button: it cancels the held JsPromptResult, so the
 * page's prompt call gets null instead of the typed text.
 */
package com.mimevel.client.fragment;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class PromptCancelListener implements DialogInterface.OnClickListener {

	final BbsChromeClient chromeClient;

	private final JsPromptResult result;

	PromptCancelListener(BbsChromeClient chromeClient, JsPromptResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
