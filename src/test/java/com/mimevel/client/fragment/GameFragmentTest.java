package com.mimevel.client.fragment;

import static com.mimevel.client.AppTestSupport.circles;
import static com.mimevel.client.AppTestSupport.detailPid;
import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.next;
import static com.mimevel.client.AppTestSupport.row;
import static com.mimevel.client.AppTestSupport.run;
import static com.mimevel.client.AppTestSupport.startServices;
import static com.mimevel.client.AppTestSupport.tap;
import static com.mimevel.client.AppTestSupport.waitFor;
import static com.mimevel.client.fragment.HomeFragmentTest.spinner;
import static com.mimevel.client.pulltorefresh.PullToRefreshTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mimevel.client.AppTestSupport;
import com.mimevel.client.R;
import com.mimevel.client.activities.GameGetGiftActivity;
import com.mimevel.client.activities.MainActivity;
import com.mimevel.client.activities.MessageDetailActivity;
import com.mimevel.client.download.DownloadInfo;
import com.mimevel.client.stub.StoreServer;
import com.mimevel.client.viewpager.GalleryImageFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J5-J8: the game centre's pages (GameFragment): index, servers, gifts, news. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class GameFragmentTest {

	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		freshApp();
	}

	private void start() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		startServices();
		main.findViewById(R.id.center).performClick();
		waitFor(() -> main.findViewById(R.id.pager_gamefragment) != null);
	}

	private View page(int page) {
		Fragment f = AppTestSupport.page(main, R.id.pager_gamefragment, page);
		return f == null ? null : f.getView();
	}

	/** Taps the game centre's tab for the page and waits until its list has a row. */
	private View open(int tab, int page, int list, int row) throws Exception {
		main.findViewById(tab).performClick();
		waitFor(() -> page(page) != null && page(page).findViewById(list).findViewById(row) != null);
		return page(page).findViewById(list);
	}

	/** The texts of the views with these ids under v, in order, each followed by '|'. */
	static String texts(View v, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids) {
			if (v instanceof TextView && v.getId() == id && v.getVisibility() == View.VISIBLE) {
				b.append(((TextView) v).getText()).append('|');
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(texts(((ViewGroup) v).getChildAt(i), ids));
		}
		return b.toString();
	}

	/** The pid of the download the app asked DownloadService for; the service then runs it. */
	static int downloadPid() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
		assertEquals("com.mimevel.client.download.task", intent.getAction());
		startServices();
		return ((DownloadInfo) intent.getParcelableExtra("info")).id;
	}

	/** The index of the dot the indicator fills when it draws. */
	static int dot(View indicator) {
		// a frame of the window lets the pager's scroll go on
		indicator.getRootView().draw(new Canvas());
		List<Float> xs = circles(indicator);
		float fill = xs.remove(xs.size() - 1);
		return new ArrayList<Float>(new LinkedHashSet<Float>(xs)).indexOf(fill);
	}

	/** Scrolls to the end, taps the footer and returns its text once the load is over. */
	public static String loadMore(ListView list) throws Exception {
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.findViewById(R.id.load_more_on_net).isShown());
		list.findViewById(R.id.load_more_on_net).performClick();
		View loading = list.findViewById(R.id.loading_more_on_net);
		waitFor(() -> loading.getVisibility() == View.GONE);
		return ((TextView) list.findViewById(R.id.load_more_text_view)).getText().toString();
	}

	/** Without the server a pull's refresh and a load-more fail, and both end to be tried again. */
	public static void aFailedRefreshAndLoadMoreEnd(ListView list) throws Exception {
		View header = (View) list.findViewById(R.id.head_tipsTextView).getParent();
		pull(list);
		// the refresh has begun: the header shows
		assertEquals(0, header.getPaddingTop());
		waitFor(() -> header.getPaddingTop() < 0);
		assertEquals("查看更多", loadMore(list));
	}

	static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void indexShowsAutoScrollingAdsAndAppsPagedToTheEnd() throws Exception {
		start();
		ListView index = (ListView) open(R.id.net_game, 0, R.id.net_game, R.id.tv_app_name);
		assertEquals(View.GONE, spinner(index));
		ViewPager ads = (ViewPager) index.findViewById(R.id.pager_gallery);
		View dots = index.findViewById(R.id.indicator);
		assertEquals(3, ads.getAdapter().getCount());
		assertEquals(0, dot(dots));
		// a swipe to the last ad, a tap on it
		ads.setCurrentItem(2);
		run(300);
		assertEquals(2, dot(dots));
		ads.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ads.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(103, detailPid(main));
		// every 5 s the ads move on, from the last to the first
		waitFor(() -> ads.getCurrentItem() == 0);
		run(300);
		assertEquals(0, dot(dots));
		// the screen saves its state on its way to the background, the ad pages theirs with it
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()
				.callActivityOnSaveInstanceState(main, new Bundle());
		// an ad page the system makes anew from its saved state keeps its full-size image
		FragmentManager fm = main.getSupportFragmentManager();
		Fragment ad = new GalleryImageFragment();
		ad.setInitialSavedState(fm.saveFragmentInstanceState(AppTestSupport.page(main, R.id.pager_gallery, 0)));
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ad).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// the image, in the page's layout, in the frame the fragment manager puts around it
		View image = ((ViewGroup) ((ViewGroup) ad.getView()).getChildAt(0)).getChildAt(0);
		assertEquals(LayoutParams.MATCH_PARENT, image.getLayoutParams().width);

		assertTrue(texts(index, R.id.tv_app_name).startsWith("星际农场|方块消消乐|龙城传说|剑影江湖|"));
		tap(index, "剑影江湖");
		assertEquals(104, detailPid(main));
		// 8 apps fit one page of 10: page 2 is empty and ends the paging
		assertEquals("加载完毕", loadMore(index));
		assertEquals(8, rows(index));
	}

	@Test
	public void serversInIncomingTodayAndOldGroupsWithDownloadButtons() throws Exception {
		start();
		ListView servers = (ListView) open(R.id.kaifu, 1, R.id.expandablelist, R.id.game_name);
		assertEquals("即将开服|龙城传说|三国霸业|今日开服|剑影江湖|已开新服|前线突击|",
				texts(servers, R.id.tvGroup, R.id.game_name));
		assertEquals(View.GONE, row(servers, "前线突击").findViewById(R.id.btn_app_down).getVisibility());
		// the opened server's row recycled for today's server shows its download button again
		ExpandableListAdapter adapter = ((ExpandableListView) servers).getExpandableListAdapter();
		View recycled = adapter.getChildView(1, 0, true, adapter.getChildView(2, 0, true, null, servers), servers);
		assertEquals("剑影江湖|", texts(recycled, R.id.game_name));
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.btn_app_down).getVisibility());
		row(servers, "剑影江湖").findViewById(R.id.btn_app_down).performClick();
		assertEquals(104, downloadPid());
		row(servers, "龙城传说").findViewById(R.id.btn_app_down).performClick();
		assertEquals(103, downloadPid());
	}

	@Test
	public void anIncomingServerThatHasOpenedReloadsTheList() throws Exception {
		// the list comes as of yesterday 23:59, when today's 00:00 server was still to open
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		StoreServer.serversAsOf(today.getTimeInMillis() - 60000);
		start();
		main.findViewById(R.id.kaifu).performClick();
		waitFor(() -> texts(page(1), R.id.tvGroup).contains("今日开服"));
		assertEquals("即将开服|龙城传说|三国霸业|今日开服|剑影江湖|已开新服|前线突击|",
				texts(page(1), R.id.tvGroup, R.id.game_name));
	}

	@Test
	public void giftsPagedToTheEndAndATapShowsTheGift() throws Exception {
		start();
		ListView gifts = (ListView) open(R.id.get_gift, 2, R.id.get_gift, R.id.gift_name);
		assertEquals(View.GONE, spinner(gifts));
		assertEquals("龙城新手礼包|三国霸业开服礼包|剑影江湖独家礼包|", texts(gifts, R.id.gift_name));
		assertEquals("加载完毕", loadMore(gifts));
		assertEquals(3, rows(gifts));
		tap(gifts, "剑影江湖独家礼包");
		Activity gift = next(main);
		assertEquals(GameGetGiftActivity.class, gift.getClass());
		assertEquals("剑影江湖独家礼包|", texts(gift.findViewById(android.R.id.content), R.id.tv_gift_name));
	}

	@Test
	public void newsPagedToTheEndAndATapShowsTheNews() throws Exception {
		start();
		ListView news = (ListView) open(R.id.game_info, 3, R.id.advice, R.id.advice_text);
		assertEquals(View.GONE, spinner(news));
		assertEquals(5, rows(news));
		assertEquals("加载完毕", loadMore(news));
		assertEquals(5, rows(news));
		tap(news, "剑影江湖门派平衡调整");
		Activity detail = next(main);
		assertEquals(MessageDetailActivity.class, detail.getClass());
		assertEquals("剑影江湖门派平衡调整|2024-06-03 11:00:00|本次调整了三个门派的技能数值。|",
				texts(detail.findViewById(android.R.id.content), R.id.tv_detail_title, R.id.tv_detail_date,
						R.id.tv_detail_description));

		StoreServer.stop();
		tap(news, "极速飞车新赛道上线");
		waitFor(() -> "连接服务器错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aFailedLoadMoreOrRefreshEndsAndTheSamePageIsAskedForAgain() throws Exception {
		start();
		int[][] pages = { { R.id.net_game, 0, R.id.net_game, R.id.tv_app_name },
				{ R.id.get_gift, 2, R.id.get_gift, R.id.gift_name }, { R.id.game_info, 3, R.id.advice, R.id.advice_text } };
		for (int[] p : pages) {
			ListView list = (ListView) open(p[0], p[1], p[2], p[3]);
			StoreServer.stop();
			aFailedRefreshAndLoadMoreEnd(list);
			Fragment f = AppTestSupport.page(main, R.id.pager_gamefragment, p[1]);
			assertEquals(1, f instanceof GameIndexFragment ? ((GameIndexFragment) f).pageIndex
					: f instanceof GiftFragment ? ((GiftFragment) f).pageIndex : ((GameNewsFragment) f).page);
			StoreServer.start();
		}
	}

	@Test
	public void serverDownShowsNoDataWhoseTapRetries() throws Exception {
		StoreServer.stop();
		start();
		int[][] pages = { { 0, R.id.net_game, R.id.tv_app_name }, { 2, R.id.get_gift, R.id.gift_name },
				{ 3, R.id.advice, R.id.advice_text } };
		for (int[] p : pages) {
			waitFor(() -> page(p[0]) != null && page(p[0]).findViewById(R.id.tv_no_data).isShown());
		}
		StoreServer.start();
		for (int[] p : pages) {
			page(p[0]).findViewById(R.id.tv_no_data).performClick();
			waitFor(() -> page(p[0]).findViewById(p[1]).findViewById(p[2]) != null);
		}
	}
}
