/*
 * Button listener for the prompt dialog's 确定 button: it confirms the held JsPromptResult with the
 * EditText's text as read at click time, so edits made while the dialog was open are returned, and
 * an empty field returns an empty string.
 */
package com.mimevel.client.fragment;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class PromptConfirmListener implements DialogInterface.OnClickListener {

	final BbsChromeClient chromeClient;

	private final JsPromptResult result;
	private final EditText input;

	PromptConfirmListener(BbsChromeClient chromeClient, JsPromptResult result, EditText input) {
		this.chromeClient = chromeClient;
		this.result = result;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm(input.getText().toString());
	}

}
