/*
 * Tests the message list from the home mail button. A tap opens a message's detail and marks it
 * read; the mark is kept in the local preferences and outlives a restart, though the restarted
 * server forgets it. Logging in sends the read ids, after which the unread count is 2. With the
 * server down the list offers a retry, a failed load-more or refresh keeps the page index, and a
 * tap opens no detail and marks nothing read.
 */
package com.mimevel.client.activities;

import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.next;
import static com.mimevel.client.AppTestSupport.page;
import static com.mimevel.client.AppTestSupport.run;
import static com.mimevel.client.AppTestSupport.waitFor;
import static com.mimevel.client.activities.UserAccountTest.loginWith;
import static com.mimevel.client.fragment.GameFragmentTest.aFailedRefreshAndLoadMoreEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.bean.MessageItem;
import com.mimevel.client.stub.StoreServer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J15: the message list, its read marks and the message detail. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

	@Before
	public void setUp() throws Exception {
		freshApp();
	}

	/** The app's start: SplashActivity, the guide on a first run (its last page tapped), MainActivity. */
	static MainActivity home() throws Exception {
		// Shared with SettingActivityTest; run(1100) comes before next() so the splash has already
		// handed over to the guide or to MainActivity.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		run(1100);
		Activity next = next(splash);
		// The guide only comes on a first run; its last page is tapped as in LaunchTest, and the
		// activity that page starts is returned.
		if (next instanceof SplashGuideActivity) {
			SplashGuideActivity guide = (SplashGuideActivity) next;
			((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(3, false);
			run(100);
			((ViewGroup) page(guide, R.id.pager, 3).getView()).getChildAt(0).performClick();
			next = next(guide);
		}
		return (MainActivity) next;
	}

	private static ListView list(MessageListActivity activity) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// header and footer come with the 3 messages
		waitFor(() -> list.getAdapter() != null && list.getCount() == 5);
		return list;
	}

	private static boolean read(ListView list, int row) {
		// Positions count the header, so rows 1 to 3 are the messages; the header or footer row
		// would fail the cast.
		return ((MessageItem) list.getItemAtPosition(row)).isRead;
	}

	@Test
	public void tapOpensDetailAndTheReadMarkOutlivesARestart() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.home_mail).performClick();
		MessageListActivity messages = next(main);
		ListView list = list(messages);
		assertFalse(read(list, 1) || read(list, 2) || read(list, 3));

		// Position 4 is the footer; a null convertView makes the adapter build a fresh footer
		// view, whose click starts a load-more.
		View footer = list.getAdapter().getView(4, null, list);
		TextView more = (TextView) footer.findViewById(R.id.load_more_text_view);
		assertEquals("查看更多", more.getText().toString());
		footer.performClick();
		waitFor(() -> "加载完毕".equals(more.getText().toString()));
		// Still 5 after the load finished: the server has no further messages.
		assertEquals(5, list.getCount());

		// Position 2 with id 2 opens the second message.
		list.performItemClick(null, 2, 2);
		MessageDetailActivity detail = next(messages);
		assertEquals("礼包领取说明", ((TextView) detail.findViewById(R.id.tv_detail_title)).getText().toString());
		assertEquals("2024-06-02 08:00:00", ((TextView) detail.findViewById(R.id.tv_detail_date)).getText().toString());
		assertEquals("登录后即可领取礼包，礼包码可在礼包页复制。",
				((TextView) detail.findViewById(R.id.tv_detail_description)).getText().toString());
		// The mark is set on the same item object the list holds, so the list sees it without a
		// reload.
		assertTrue(read(list, 2));

		// the preferences reach the disk about 3 s later; the restarted server forgets its reads
		run(3200);
		freshApp();
		main = home();
		main.findViewById(R.id.home_mail).performClick();
		list = list(next(main));
		// Only row 2 is read after the restart: the mark came from the preferences, not from the
		// server.
		assertTrue(!read(list, 1) && read(list, 2) && !read(list, 3));

		// logging in sends the read ids with code 20: 2 of the 3 stay unread
		main.findViewById(R.id.net).performClick();
		run(100);
		main.getSupportFragmentManager().findFragmentByTag("user").getView().findViewById(R.id.btn_login).performClick();
		loginWith(next(main), "demo", "123456");
		// messageNumber is private, so it is read by reflection; 2 is the 3 messages less the 1
		// read.
		Field number = AppConfig.class.getDeclaredField("messageNumber");
		number.setAccessible(true);
		waitFor(() -> number.getInt(AppConfig.getInstance()) == 2);
		// the login's device check keeps the read ids as they were
		assertEquals("[2]", AppConfig.getInstance().getReadMessages().toString());
	}

	@Test
	public void serverDownShowsRetryAndRefusesTheDetail() throws Exception {
		MainActivity main = home();
		StoreServer.stop();
		main.findViewById(R.id.home_mail).performClick();
		MessageListActivity messages = next(main);
		View retry = messages.findViewById(R.id.tv_no_data);
		// A failed first load shows the tv_no_data view, which doubles as the retry button.
		waitFor(() -> retry.getVisibility() == View.VISIBLE);

		StoreServer.start();
		retry.performClick();
		ListView list = list(messages);

		// a failed load-more and a failed refresh end; the page is asked for again next time
		StoreServer.stop();
		aFailedRefreshAndLoadMoreEnd(list);
		assertFalse(messages.refreshing);
		// The failed page is not counted, so pageIndex stays 1 and the same page is asked for next
		// time.
		assertEquals(1, messages.pageIndex);

		list.performItemClick(null, 2, 2);
		// With the server down a message tap toasts an error, starts no activity and leaves the
		// message unread.
		waitFor(() -> "连接服务器出错".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(messages).getNextStartedActivity());
		assertFalse(read(list, 2));
	}
}
