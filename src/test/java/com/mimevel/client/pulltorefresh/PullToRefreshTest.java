/*
 * Checks the package's three pull-to-refresh list views under Robolectric. A pull far past the
 * header asks the refresh callback once, further pulls are ignored until the owner ends the
 * refresh, and the views with a footer load more once per request until the owner ends the load.
 * Requests implements the three callback interfaces and counts the calls it gets. show() gives a
 * list a three-row adapter, makes it the content view and idles the main looper so the list is
 * laid out. pull() feeds raw touch events to a list and is also used by the fragment tests.
 */
package com.mimevel.client.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mimevel.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

	/** Counts the list's requests; both list views take one of its interfaces. */
	static class Requests implements PullCallback, RefreshCallback, LoadCallback {
		/**
		 * Raised only when a list calls back; the tests compare them with exact counts.
		 */
		int refreshes;
		int loads;

		public void onRefresh() {
			refreshes++;
		}

		public void onLoadMore() {
			loads++;
		}
	}

	/**
	 * Idling the main looper lets layout and posted work run, so header and footer views can be
	 * found afterwards.
	 */
	private static void show(Activity activity, android.widget.ListView list) {
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Down at the top, two long moves down, up: far past any header's release distance. */
	public static void pull(View list) {
		// MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState: y goes from 0
		// to 3000, the same end point is sent in two moves, and UP at 3000 releases.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 3000, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 3000, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 3000, 0));
	}

	@Test
	public void listViewRefreshEndsRefreshAndLoadOnRequest() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ListViewRefresh list = new ListViewRefresh(activity, null);
		Requests requests = new Requests();
		list.setOnRefreshListener(requests);
		show(activity, list);
		View headProgress = list.findViewById(R.id.head_progressBar);
		View footProgress = list.findViewById(R.id.footer_progressBar);

		pull(list);
		assertEquals(1, requests.refreshes);
		assertEquals(View.VISIBLE, headProgress.getVisibility());
		// while refreshing a pull asks nothing
		pull(list);
		assertEquals(1, requests.refreshes);
		// stopRefresh is how the owner ends a refresh; only after it does a pull ask again.
		list.stopRefresh();
		assertEquals(View.GONE, headProgress.getVisibility());
		pull(list);
		assertEquals(2, requests.refreshes);

		// fewer than 10 rows: reaching the last row loads more, once until the owner ends it
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, requests.loads);
		assertEquals(View.VISIBLE, footProgress.getVisibility());
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, requests.loads);
		// false means more rows may follow, so the next idle asks again.
		list.stopLoadMore(false);
		assertEquals(View.GONE, footProgress.getVisibility());
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(2, requests.loads);
	}

	@Test
	public void orientListViewEndsRefreshOnRequest() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		OrientListView list = new OrientListView(activity, null);
		Requests requests = new Requests();
		list.setOnRefreshListener(requests);
		show(activity, list);

		pull(list);
		assertEquals(1, requests.refreshes);
		pull(list);
		assertEquals(1, requests.refreshes);
		// OrientListView ends a refresh with onRefreshComplete instead of stopRefresh.
		list.onRefreshComplete();
		pull(list);
		assertEquals(2, requests.refreshes);
	}

	@Test
	public void listViewRefreshMoreFooterAndHeaderStates() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ListViewRefreshMore list = new ListViewRefreshMore(activity, null);
		Requests requests = new Requests();
		list.setOnRefreshListener(requests);
		show(activity, list);
		View loadMore = list.findViewById(R.id.load_more_on_net);
		TextView footerText = (TextView) list.findViewById(R.id.load_more_text_view);

		// On this view a click on the footer asks for more rows; nothing is scrolled.
		loadMore.performClick();
		assertEquals(1, requests.loads);
		assertEquals(View.VISIBLE, list.findViewById(R.id.loading_more_on_net).getVisibility());
		loadMore.performClick();
		assertEquals(1, requests.loads);
		// nothing left: the footer says so and stays idle
		list.onLoadMoreComplete(true);
		assertEquals("加载完毕", footerText.getText().toString());
		loadMore.performClick();
		assertEquals(1, requests.loads);
		// false restores the footer text and lets a click load again.
		list.onLoadMoreComplete(false);
		assertEquals("查看更多", footerText.getText().toString());
		loadMore.performClick();
		assertEquals(2, requests.loads);

		pull(list);
		assertEquals(1, requests.refreshes);
		assertEquals("载入中...", ((TextView) list.findViewById(R.id.head_tipsTextView)).getText().toString());
		pull(list);
		assertEquals(1, requests.refreshes);
		// resetHeader is how this view's refresh is ended before the next pull can ask again.
		list.resetHeader();
		pull(list);
		assertEquals(2, requests.refreshes);
	}
}
