/*
 * Shows a forum page inside a WebView. onCreateView inflates the layout, finds the WebView and
 * progress bar, and then calls initWebView. That method turns on JavaScript, attaches page and
 * chrome clients built over this fragment, and starts loading the page.
 */
package com.mimevel.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.mimevel.client.R;
import com.mimevel.client.app.Logger;

public class BbsFragment extends BaseFragment {
	
	private WebView webView;
	
	View rootView;
	
	ProgressBar progressBar;
	
	/**
	 * Called only from onCreateView after webView is found; calling it earlier would dereference a
	 * null webView.
	 */
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);//启用JS脚本
		// Lets page scripts open new windows without a user gesture.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new BbsWebViewClient(this));
		webView.setWebChromeClient(new BbsChromeClient(this));
		webView.loadUrl("http://bbs.forum-host.example/forum.php");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.info("BBSFragment", "RankFragment onCreateView");
		rootView = inflater.inflate(R.layout.bbs_frgment, null);
        webView = (WebView) rootView.findViewById(R.id.webview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        initWebView();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
