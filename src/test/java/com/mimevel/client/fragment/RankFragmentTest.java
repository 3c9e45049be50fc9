/*
 * Drives the rank tab of MainActivity under Robolectric against StoreServer. It checks that each
 * of the three pager pages lists its apps in a fixed order, that rows open the detail screen and
 * start downloads, that a pull reloads a list, and that a failed first load offers a retry. setUp
 * calls freshApp before each test. start() then builds the activity, starts services and clicks
 * the game tab, and page(n) switches the pager and waits until that page's list holds rows.
 * Helpers shared with the other fragment tests read row texts, tap rows, pull and report the pid a
 * detail or download was opened for.
 */
package com.mimevel.client.fragment;

import static com.mimevel.client.AppTestSupport.detailPid;
import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.row;
import static com.mimevel.client.AppTestSupport.startServices;
import static com.mimevel.client.AppTestSupport.tap;
import static com.mimevel.client.AppTestSupport.waitFor;
import static com.mimevel.client.fragment.GameFragmentTest.downloadPid;
import static com.mimevel.client.fragment.GameFragmentTest.texts;
import static com.mimevel.client.fragment.HomeFragmentTest.aFailedRefreshEnds;
import static com.mimevel.client.fragment.HomeFragmentTest.spinner;
import static com.mimevel.client.pulltorefresh.PullToRefreshTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;


import com.mimevel.client.AppTestSupport;
import com.mimevel.client.R;
import com.mimevel.client.activities.MainActivity;
import com.mimevel.client.stub.StoreServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J4: the rank tab (RankFragment) with its three lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RankFragmentTest {

	/**
	 * Set by start(), which every test calls before it reads the activity.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		freshApp();
	}

	/**
	 * Runs the activity through its whole setup lifecycle, starts services, then clicks R.id.game
	 * last; callers still wait for the pager instead of assuming it exists once this returns.
	 */
	private void start() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		startServices();
		main.findViewById(R.id.game).performClick();
	}

	/** Turns the rank pager to page n and waits until its list has rows. */
	private ListView page(int n) throws Exception {
		// The pager may only appear after queued work has run, so this polls instead of looking
		// once.
		waitFor(() -> main.findViewById(R.id.pager) != null);
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(n, false);
		// A one-element array lets the lambda, which can only capture effectively final locals,
		// hand the found list back to this method.
		View[] list = new View[1];
		waitFor(() -> {
			// A page's fragment view can be null until the pager has built it, hence the null
			// check; finding a row's tv_app_name inside the list shows the adapter already holds
			// data.
			View root = AppTestSupport.page(main, R.id.pager, n).getView();
			list[0] = root == null ? null : root.findViewById(R.id.lv_products);
			return list[0] != null && list[0].findViewById(R.id.tv_app_name) != null;
		});
		// shown first or rebuilt from what the page holds: the spinner is gone
		assertEquals(View.GONE, spinner(list[0]));
		return (ListView) list[0];
	}

	@Test
	public void threeListsWhoseRowsOpenDetailAndDownload() throws Exception {
		start();
		// texts joins each row's tv_app_name with a trailing "|"; page 0 holds four names, page 1
		// four others and page 2 all eight in its own order.
		assertEquals("龙城传说|三国霸业|剑影江湖|前线突击|", texts(page(0), R.id.tv_app_name));
		assertEquals("方块消消乐|极速飞车|星际农场|海岛物语|", texts(page(1), R.id.tv_app_name));
		ListView recommended = page(2);
		assertEquals("方块消消乐|三国霸业|星际农场|龙城传说|极速飞车|前线突击|剑影江湖|海岛物语|",
				texts(recommended, R.id.tv_app_name));
		tap(recommended, "星际农场");
		// 101 is the pid that detailPid reads back from the detail screen the tapped row opened.
		assertEquals(101, detailPid(main));

		// the first page's view was dropped on the way: it is rebuilt from the list it holds
		ListView online = page(0);
		tap(online, "剑影江湖");
		// The rebuilt page still opens details; this row maps to pid 104.
		assertEquals(104, detailPid(main));
		Button download = (Button) row(online, "三国霸业").findViewById(R.id.btn_app_down);
		assertEquals("下载", download.getText().toString());
		download.performClick();
		// downloadPid reports the pid whose download the button started, here 108 for this row.
		assertEquals(108, downloadPid());
		// the download's progress reaches the row
		waitFor(() -> !"下载".equals(download.getText().toString()));

		// With StoreServer stopped the tap's request cannot succeed; the failure arrives
		// asynchronously, so the test waits for the toast text instead of checking it at once.
		StoreServer.stop();
		tap(online, "龙城传说");
		waitFor(() -> "连接服务器失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void pullRefreshesTheList() throws Exception {
		start();
		// Page 1 is used here; its four names are the same ones the first test checks.
		ListView offline = page(1);
		View progress = offline.findViewById(R.id.head_progressBar);
		// An item held from before the pull, compared by identity after the refresh.
		Object first = offline.getItemAtPosition(1);
		pull(offline);
		// The head progress bar shows right after the pull and hides once the refresh completes.
		assertEquals(View.VISIBLE, progress.getVisibility());
		waitFor(() -> progress.getVisibility() == View.GONE);
		// The names and their order match what was shown before the pull, so only the identity
		// check below shows the list was reloaded.
		assertEquals("方块消消乐|极速飞车|星际农场|海岛物语|", texts(offline, R.id.tv_app_name));
		// the rows are the new response's
		assertNotSame(first, offline.getItemAtPosition(1));
		tap(offline, "海岛物语");
		assertEquals(107, detailPid(main));
		aFailedRefreshEnds(offline);
	}

	@Test
	public void serverDownShowsNoDataWhoseTapRetries() throws Exception {
		// Stopped before start() so that the very first load of page 0 fails.
		StoreServer.stop();
		start();
		waitFor(() -> main.findViewById(R.id.pager) != null);
		// Page 0 is read directly instead of through page(), which would wait for rows that never
		// come.
		View page = AppTestSupport.page(main, R.id.pager, 0).getView();
		View noData = page.findViewById(R.id.tv_no_data);
		waitFor(() -> noData.getVisibility() == View.VISIBLE);
		// No row exists while the no-data view is showing.
		assertNull(page.findViewById(R.id.tv_app_name));
		StoreServer.start();
		// The click on the no-data view retries the load; page(0) then waits for the rows the
		// restarted server returns.
		noData.performClick();
		assertEquals("龙城传说|三国霸业|剑影江湖|前线突击|", texts(page(0), R.id.tv_app_name));
	}
}
