/*
 * Shows the page's JavaScript alert, confirm and prompt calls as native AlertDialogs, and mirrors
 * page load progress on the owning BbsFragment's progress bar. Each dialog method returns true to
 * tell the WebView that the dialog is handled here. It also hands the JsResult to small listener
 * objects that settle it when the user answers.
 */
package com.mimevel.client.fragment;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * 处理JavaScript对话框及加载进度
 * 
 */
class BbsChromeClient extends WebChromeClient {
	/**
	 * Owning fragment; only its progressBar is used, in onProgressChanged.
	 */
	final BbsFragment bbsFragment;

	BbsChromeClient(BbsFragment bbsFragment) {
		super();
		this.bbsFragment = bbsFragment;
	}

	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
		return super.onCreateWindow(view, dialog, userGesture, resultMsg);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// The alert cannot be cancelled by back or an outside tap, so only OK closes it, and OK
		// has no listener of its own.
		new AlertDialog.Builder(view.getContext()).setTitle("对话框").setMessage(message)
				.setPositiveButton("确定", null).setCancelable(false).create().show();
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		// 确定 calls confirm(), while 取消 and a back press or outside tap both call cancel(), so the
		// page's confirm call gets false in either case.
		new AlertDialog.Builder(view.getContext()).setTitle("对话框").setMessage(message)
				.setPositiveButton("确定", new ConfirmClickListener(this, result))
				.setNeutralButton("取消", new CancelClickListener(this, result)).setOnCancelListener(new CancelListener(this, result)).create().show();
		return true;
	}

	/**
	 * OK returns the typed text to the script; the 取消 button, back or outside cancel.
	 */
	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getContext());
		alertDialog.setTitle("对话框").setMessage(message);

		final EditText input = new EditText(view.getContext());
		input.setSingleLine();
		input.setText(defaultValue);
		alertDialog.setView(input).setPositiveButton("确定", new PromptConfirmListener(this, result, input))
				.setNeutralButton("取消", new PromptCancelListener(this, result))
				.setOnCancelListener(new CancelListener(this, result)).create().show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// At 100 the bar is hidden; any lower value shows it again if it is hidden, so a new load
		// after a finished one (100, then 10) brings the bar back at 10.
		if (newProgress == 100) {
			bbsFragment.progressBar.setVisibility(View.GONE);
		} else {
			if (bbsFragment.progressBar.getVisibility() == View.GONE)
				bbsFragment.progressBar.setVisibility(View.VISIBLE);
			bbsFragment.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

}
