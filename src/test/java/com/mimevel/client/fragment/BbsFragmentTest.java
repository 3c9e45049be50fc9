/*
 * Opens MainActivity's forum tab and keeps its WebView. The tests then check the start URL, that
 * forum links load in that same WebView, and that the page's JavaScript alert and prompt are
 * answered through the app's AlertDialogs.
 */
package com.mimevel.client.fragment;

import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.mimevel.client.R;
import com.mimevel.client.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J10: the forum tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BbsFragmentTest {

	/**
	 * The forum's start page; tests compare loaded URLs with it and build links from it.
	 */
	private static final String FORUM = "http://bbs.forum-host.example/forum.php";

	private WebView webView;
	/** The page's script, waiting for its answers. */
	private final JsResult.ResultReceiver page = result -> { };

	@Before
	public void setUp() throws Exception {
		freshApp();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// R.id.more opens the forum fragment; run(100) lets it attach before its WebView is looked
		// up.
		main.findViewById(R.id.more).performClick();
		run(100);
		webView = (WebView) main.findViewById(R.id.webview);
	}

	@Test
	public void theForumTabLoadsTheForumAndItsLinksInPlace() throws Exception {
		assertTrue(webView.isShown());
		assertEquals(FORUM, shadowOf(webView).getLastLoadedUrl());
		String link = FORUM + "?mod=forumdisplay&fid=2";
		// True means the app handles the link itself, and the next assert shows it loaded the link
		// in the same WebView.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
		assertEquals(link, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void alertAndPromptBecomeTheAppsDialogs() throws Exception {
		WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
		JsResult alert = new JsResult(page);
		// True tells the WebView that the app shows its own dialog for the alert.
		assertTrue(chrome.onJsAlert(webView, FORUM, "发帖成功", alert));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发帖成功", shadowOf(dialog).getMessage().toString());
		// the script goes on at once
		assertTrue(alert.getResult());

		JsPromptResult prompt = new JsPromptResult(page);
		assertTrue(chrome.onJsPrompt(webView, FORUM, "昵称", "游客", prompt));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The prompt dialog's view is an EditText filled with the default value.
		EditText input = (EditText) shadowOf(dialog).getView();
		assertEquals("游客", input.getText().toString());
		input.setText("小明");
		// OK confirms the prompt and returns the edited text as its string result.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(20);
		assertTrue(prompt.getResult());
		assertEquals("小明", prompt.getStringResult());

		JsPromptResult cancelled = new JsPromptResult(page);
		chrome.onJsPrompt(webView, FORUM, "昵称", "", cancelled);
		// The neutral button cancels the prompt.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		run(20);
		assertTrue(shadowOf(cancelled).wasCancelled());
		// the back key cancels too
		JsPromptResult backed = new JsPromptResult(page);
		chrome.onJsPrompt(webView, FORUM, "昵称", "", backed);
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		run(20);
		assertTrue(shadowOf(backed).wasCancelled());
	}
}
