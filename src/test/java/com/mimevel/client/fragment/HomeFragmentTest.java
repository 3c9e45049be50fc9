/*
 * Checks MainActivity's home tab against the stub StoreServer: the ads and rows it loads, where
 * taps lead, pull-to-refresh, and what the tab shows while the server is down. start builds the
 * activity and waits until the list shows its first row, so tests that read list or call text must
 * call it first. spinner is public and static because the game centre tests read the same spinner.
 * aFailedRefreshEnds stops the server and then restarts it, so the server is running again when it
 * returns.
 */
package com.mimevel.client.fragment;

import static com.mimevel.client.AppTestSupport.detailPid;
import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.launch;
import static com.mimevel.client.AppTestSupport.started;
import static com.mimevel.client.AppTestSupport.waitFor;
import static com.mimevel.client.fragment.GameFragmentTest.rows;
import static com.mimevel.client.pulltorefresh.PullToRefreshTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.activities.AppDetailActivity;
import com.mimevel.client.activities.MainActivity;
import com.mimevel.client.activities.MessageListActivity;
import com.mimevel.client.activities.SearchActivity;
import com.mimevel.client.activities.SettingActivity;
import com.mimevel.client.bean.AppDetail;
import com.mimevel.client.stub.StoreServer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J3: the home tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	private MainActivity main;
	/**
	 * Set by start; null in the server-down test, which looks the list up itself.
	 */
	private ListView list;

	@Before
	public void setUp() throws Exception {
		freshApp();
	}

	/** Starts MainActivity and waits for the home list (code 0). */
	private void start() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ListView) main.findViewById(R.id.list);
		// The list becomes visible and gets a view with id one only after the home response has
		// been bound.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.findViewById(R.id.one) != null);
		assertEquals(View.GONE, spinner(list));
	}

	/** The visibility of the loading spinner beside the list. */
	public static int spinner(View list) {
		// The spinner is a sibling of the list, so it is looked up from the list's parent.
		return ((View) list.getParent()).findViewById(R.id.progressbar).getVisibility();
	}

	private String text(int id) {
		// findViewById returns the first match, so when rows repeat an id this reads the first
		// row's text.
		return ((TextView) list.findViewById(id)).getText().toString();
	}

	private String opened() {
		// getNextStartedActivity consumes the intent, so each call reports the next activity
		// started since the last one taken.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void homeShowsAdsRowsAndOpenServerAndATapOpensDetail() throws Exception {
		start();
		assertEquals(3, ((Gallery) list.findViewById(R.id.gallery)).getAdapter().getCount());
		// two rows of two ads and four apps under the headers
		assertEquals(2, rows(list));
		assertEquals("星际农场", text(R.id.grid_name));
		assertEquals("龙城传说 双线18服", text(R.id.app_name));

		list.findViewById(R.id.four).performClick();
		Intent detail = started(main);
		assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries an AppDetail parcel; 104 is the app behind the fourth slot.
		assertEquals(104, ((AppDetail) detail.getParcelableExtra("app")).pid);
		// Building the activity from that intent shows the extra is enough for it to start.
		assertTrue(launch(detail) instanceof AppDetailActivity);
	}

	@Test
	public void tapsReachDetailSearchMessagesSettingsAndServers() throws Exception {
		start();
		list.findViewById(R.id.image_one).performClick();
		assertEquals(101, detailPid(main));
		// a tap on the ad in the middle, the one selected
		Gallery gallery = (Gallery) list.findViewById(R.id.gallery);
		// The tap goes through performItemClick with the selected view and its position, as a tap
		// on a Gallery item does.
		gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
		assertEquals(102, detailPid(main));
		list.findViewById(R.id.kaifu_app).performClick();
		assertEquals(103, detailPid(main));

		main.findViewById(R.id.home_search).performClick();
		assertEquals(SearchActivity.class.getName(), opened());
		main.findViewById(R.id.home_mail).performClick();
		assertEquals(MessageListActivity.class.getName(), opened());
		main.findViewById(R.id.home_list).performClick();
		assertEquals(SettingActivity.class.getName(), opened());
		// the open-server bar switches to the game centre
		list.findViewById(R.id.iv_kaifu).performClick();
		assertTrue(((RadioButton) main.findViewById(R.id.center)).isChecked());
		assertFalse(((RadioButton) main.findViewById(R.id.home)).isChecked());
	}

	@Test
	public void pullRefreshesTheHome() throws Exception {
		start();
		View progress = list.findViewById(R.id.head_progressBar);
		Gallery gallery = (Gallery) list.findViewById(R.id.gallery);
		Object ads = gallery.getAdapter();
		// The adapters are kept from before the pull so the test can tell whether the refresh
		// replaced them.
		Object rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		pull(list);
		// The header spinner already shows when pull returns, before any response arrives.
		assertEquals(View.VISIBLE, progress.getVisibility());
		waitFor(() -> progress.getVisibility() == View.GONE);
		assertEquals("星际农场", text(R.id.grid_name));
		// the new response is shown through adapters over its own lists
		assertNotSame(ads, gallery.getAdapter());
		assertNotSame(rows, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter());

		aFailedRefreshEnds(list);
	}

	/** A refresh that fails without the server ends too, so that the next pull refreshes again. */
	static void aFailedRefreshEnds(ListView list) throws Exception {
		View progress = list.findViewById(R.id.head_progressBar);
		// With the server stopped, the refresh must still end by hiding the spinner.
		StoreServer.stop();
		pull(list);
		waitFor(() -> progress.getVisibility() == View.GONE);
		StoreServer.start();
		pull(list);
		// The spinner shows again only if the failed refresh left the header ready for a new pull.
		assertEquals(View.VISIBLE, progress.getVisibility());
		waitFor(() -> progress.getVisibility() == View.GONE);
	}

	@Test
	public void theServerDownShowsNoDataWhoseTapRetries() throws Exception {
		StoreServer.stop();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View noData = main.findViewById(R.id.tv_no_data);
		waitFor(() -> noData.getVisibility() == View.VISIBLE);
		// While the no-data text shows, the list stays hidden.
		assertEquals(View.GONE, main.findViewById(R.id.list).getVisibility());
		StoreServer.start();
		noData.performClick();
		// The tap hides the no-data text at once, before the reload has finished.
		assertEquals(View.GONE, noData.getVisibility());
		View list = main.findViewById(R.id.list);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
	}
}
