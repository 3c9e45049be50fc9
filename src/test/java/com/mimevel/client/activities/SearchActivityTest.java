/*
 * Tests search from the home tab: a key that matches shows its games in a grid and a tap opens
 * AppDetailActivity; an empty key sends nothing, a key with no match shows the no-result text, and
 * with the server down the loading dialogs close while the earlier results stay. openSearch,
 * search and detail are static so other tests can reuse this path.
 */
package com.mimevel.client.activities;

import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.next;
import static com.mimevel.client.AppTestSupport.run;
import static com.mimevel.client.AppTestSupport.started;
import static com.mimevel.client.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.bean.AppDetail;
import com.mimevel.client.stub.StoreServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J13: search from the home tab's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Before
	public void setUp() throws Exception {
		freshApp();
	}

	/** Starts the app and taps the home tab's search button. */
	static SearchActivity openSearch() throws Exception {
		// Built directly, without the splash, so the home tab is reached at once.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_search).performClick();
		return next(main);
	}

	/** Types the key and taps search. */
	static void search(SearchActivity search, String key) {
		((TextView) search.findViewById(R.id.auto)).setText(key);
		search.findViewById(R.id.btn_search).performClick();
	}

	/** Searches the key and taps its first game: the detail screen the app opens. */
	static AppDetailActivity detail(SearchActivity search, String key) throws Exception {
		search(search, key);
		GridView grid = (GridView) search.findViewById(R.id.search_grid);
		// getChildCount() counts laid-out item views, so this waits until the results are on
		// screen, not only in the adapter.
		waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() > 0);
		// The first child view with position 0 and id 0, as a user's tap on the first game would
		// give.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		return next(search);
	}

	@Test
	public void aKeyShowsItsGamesAndATapOpensTheDetail() throws Exception {
		SearchActivity search = openSearch();
		search(search, "农场");
		GridView grid = (GridView) search.findViewById(R.id.search_grid);
		waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() > 0);
		// "农场" matches exactly one game in the stub data.
		assertEquals(1, grid.getChildCount());
		assertEquals("星际农场", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
		assertEquals(View.GONE, search.findViewById(R.id.tv_no_result).getVisibility());

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent detail = started(search);
		assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The intent carries the game as an AppDetail (pid 101) and its 3 image urls as a string
		// list.
		assertEquals(101, ((AppDetail) detail.getParcelableExtra("app")).pid);
		assertEquals(3, detail.getStringArrayListExtra("urls").size());
	}

	@Test
	public void emptyKeysNoMatchesAndFailuresShowNoGames() throws Exception {
		SearchActivity search = openSearch();
		GridView grid = (GridView) search.findViewById(R.id.search_grid);
		View noResult = search.findViewById(R.id.tv_no_result);
		// The latest dialog before the empty search; if it is still the same after run(500), the
		// empty key opened no loading dialog and so sent no request.
		Object dialog = ShadowDialog.getLatestDialog();
		search(search, "");
		run(500);
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals(View.GONE, grid.getVisibility());
		// Both views stay GONE: an empty key neither shows results nor says there are none.
		assertEquals(View.GONE, noResult.getVisibility());

		search(search, "xyz");
		waitFor(() -> noResult.getVisibility() == View.VISIBLE);
		// A key without a match hides the grid and shows the no-result text.
		assertEquals(View.GONE, grid.getVisibility());
		search(search, "农场");
		waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() > 0);
		// A later match hides the no-result text again.
		assertEquals(View.GONE, noResult.getVisibility());

		// without the server the loading dialogs of the detail and of the search close again
		StoreServer.stop();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Dialog detailLoading = ShadowDialog.getLatestDialog();
		// The detail's loading dialog must close even when its request fails.
		waitFor(() -> !detailLoading.isShowing());
		search(search, "xyz");
		Dialog searchLoading = ShadowDialog.getLatestDialog();
		waitFor(() -> !searchLoading.isShowing());
		assertNull(shadowOf(search).getNextStartedActivity());
		// The failed search leaves the earlier grid visible and the no-result text hidden, so a
		// failure clears no results.
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, noResult.getVisibility());
	}
}
