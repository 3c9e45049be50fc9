/*
 * Keeps link navigation inside the WebView: each requested URL is logged and loaded into the same
 * view, and returning true stops the system from handling it elsewhere.
 */
package com.mimevel.client.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mimevel.client.app.Logger;

/**
 * 处理WebView中的链接跳转
 */
class BbsWebViewClient extends WebViewClient {
	final BbsFragment bbsFragment;

	BbsWebViewClient(BbsFragment bbsFragment) {
		super();
		this.bbsFragment = bbsFragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug("BBSFragment", "url:" + url);
		view.loadUrl(url);
		return true;
	}
}
