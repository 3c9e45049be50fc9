/*
 * Tests getting a gift code from the gift list on MainActivity's centre tab and from the gift's
 * detail screen. openGiftPage opens the list and stores main and list for the other helpers. login
 * taps "get" while logged out, follows the dialog to the login screen and logs in, and get taps
 * again and waits for the result dialog. Each path is checked for the code shown and copied, for
 * the server's refusal once another player has taken the codes, and for a failed request with the
 * server stopped.
 */
package com.mimevel.client.activities;

import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.launch;
import static com.mimevel.client.AppTestSupport.next;
import static com.mimevel.client.AppTestSupport.page;
import static com.mimevel.client.AppTestSupport.run;
import static com.mimevel.client.AppTestSupport.waitFor;
import static com.mimevel.client.activities.UserAccountTest.clipboard;
import static com.mimevel.client.activities.UserAccountTest.loginWith;
import static com.mimevel.client.activities.UserAccountTest.toastAfter;
import static com.mimevel.client.fragment.GameFragmentTest.loadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.common.widget.CommonDialog;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.stub.StoreServer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J6's get-gift part: "get" in the game centre's gift list and in GameGetGiftActivity (code 10). */
@RunWith(RobolectricTestRunner.class)
public class GetGiftTest {

	/**
	 * Set by openGiftPage; row and openDetail read them, so openGiftPage must run first.
	 */
	private MainActivity main;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		freshApp();
	}

	@Test
	public void getInTheListAsksForALoginThenShowsAndCopiesTheNextCode() throws Exception {
		openGiftPage();
		assertEquals("加载完毕", loadMore(list));
		// Scrolls back to the top after loading more, so the first rows are laid out for row(0).
		list.setSelection(0);
		run(100);
		// Keeps the current adapter; a different adapter later shows that the list was loaded
		// again after the login.
		ListAdapter shown = list.getAdapter();
		login(row(0).findViewById(R.id.gift_button), main);
		// the login loads the list again through AppConfig's observers, from page 1
		waitFor(() -> list.getAdapter() != shown && list.getChildCount() > 1);

		Dialog got = get(row(0).findViewById(R.id.gift_button));
		got.findViewById(R.id.dialog_phone).performClick();
		// The dialog's copy button puts the code on the clipboard and closes the dialog.
		assertEquals("LC8H2K7Q", clipboard());
		assertFalse(got.isShowing());
		// the list is loaded again and shows the user's code
		waitFor(() -> "复制序列号".equals(text(row(0), R.id.gift_button)));
		assertEquals("礼包码: LC8H2K7Q", text(row(0), R.id.tv_gift_number));
	}

	@Test
	public void getInTheListShowsTheServersRefusalAndAFailure() throws Exception {
		openGiftPage();
		// Gift 2's codes are taken before the user logs in, so the tap on row 1 gets the refusal
		// toast.
		anotherPlayerTakes(2);
		ListAdapter shown = list.getAdapter();
		login(row(0).findViewById(R.id.gift_button), main);
		waitFor(() -> list.getAdapter() != shown && list.getChildCount() > 1);
		assertEquals("礼包已领完", toastAfter(row(1).findViewById(R.id.gift_button)));
		StoreServer.stop();
		// With the server stopped the request fails and shows "请求失败".
		assertEquals("请求失败", toastAfter(row(0).findViewById(R.id.gift_button)));
	}

	@Test
	public void getInTheDetailAsksForALoginThenShowsAndCopiesTheNextCode() throws Exception {
		openGiftPage();
		GameGetGiftActivity detail = openDetail(0);
		login(detail.findViewById(R.id.btn_gift_get), detail);
		Dialog got = get(detail.findViewById(R.id.btn_gift_get));
		// After a get, the button reads "复制序列号" and its tap copies the code it already holds,
		// which is why it still works with the server stopped.
		assertEquals("复制序列号", text(detail, R.id.btn_gift_get));
		got.findViewById(R.id.dialog_phone_cancel).performClick();
		assertFalse(got.isShowing());
		// the button now copies the code got, asking nothing more of the server
		StoreServer.stop();
		assertEquals("复制成功", toastAfter(detail.findViewById(R.id.btn_gift_get)));
		assertEquals("LC8H2K7Q", clipboard());
	}

	@Test
	public void getInTheDetailShowsTheServersRefusalAndAFailure() throws Exception {
		openGiftPage();
		anotherPlayerTakes(2);
		GameGetGiftActivity detail = openDetail(1);
		login(detail.findViewById(R.id.btn_gift_get), detail);
		assertEquals("礼包已领完", toastAfter(detail.findViewById(R.id.btn_gift_get)));
		// After a refusal the button keeps "领取号码", so a further tap asks the server again and
		// fails while it is stopped.
		assertEquals("领取号码", text(detail, R.id.btn_gift_get));
		StoreServer.stop();
		assertEquals("请求失败", toastAfter(detail.findViewById(R.id.btn_gift_get)));
	}

	/** MainActivity's center tab, its gift page, and the list loaded (code 9). */
	private void openGiftPage() throws Exception {
		main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.findViewById(R.id.center).performClick();
		main.findViewById(R.id.get_gift).performClick();
		run(100);
		// The gift list is in the pager's third fragment; waiting for more than one child means
		// rows have come in, not just a header.
		list = (ListView) page(main, R.id.pager_gamefragment, 2).getView().findViewById(R.id.get_gift);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
	}

	private View row(int position) {
		// Turns an item position into a child index: add the header rows and subtract the first
		// visible position, since a ListView holds children only for rows on screen. For example,
		// position 0 with one header and first visible 0 is child 1.
		return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
	}

	private GameGetGiftActivity openDetail(int position) throws Exception {
		int at = list.getHeaderViewsCount() + position;
		// performItemClick takes the adapter position with headers counted, plus the matching
		// child view.
		list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, 0);
		return next(main);
	}

	/** Taps "get" logged out: the login dialog, whose login button opens the login screen; logs in there. */
	private void login(View get, Activity from) throws Exception {
		get.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("请登陆后领取礼包序列号", text(ask.findViewById(R.id.tv_dialog_tips)));
		ask.findViewById(R.id.btn_submit).performClick();
		assertFalse(ask.isShowing());
		// next(from) is the login screen that the dialog's button started from this activity.
		loginWith(next(from), "demo", "123456");
	}

	/** Taps "get" logged in and returns the dialog that tells the code was got. */
	private static Dialog get(View button) throws Exception {
		button.performClick();
		// Polls until the latest dialog is a CommonDialog that is showing, since the latest one
		// may still be an earlier, dismissed dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** Another player gets the gift's codes until none is left. */
	private static void anotherPlayerTakes(int giftId) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + StoreServer.PORT + "/"
				+ HttpClient.METHOD_NAMES[10]).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(("userId=99&gameGiftId=" + giftId).getBytes("UTF-8"));
		// Calls the server's method 10 once, as user 99 with the gift id as form data;
		// getResponseCode completes the request, and it must return 200.
		assertEquals(200, connection.getResponseCode());
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static String text(View parent, int id) {
		return text(parent.findViewById(id));
	}

	private static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}
}
