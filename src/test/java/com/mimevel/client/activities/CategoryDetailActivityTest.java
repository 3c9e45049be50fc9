/*
 * Tests the category screen's three sort tabs by opening it directly from an intent. Before each
 * test, setUp resets the app and builds MainActivity once; the activity is then dropped. The
 * helpers reach into the indicator's tab strip and each tab's fragment list, reading rows through
 * their name views and download buttons. The tests cover the three orders and the load-more end, a
 * task shared by two tabs' rows, refusal of an intent without extras, retry after failed loads,
 * and the tabs after a recreate.
 */
package com.mimevel.client.activities;

import static com.mimevel.client.AppTestSupport.detailPid;
import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.launch;
import static com.mimevel.client.AppTestSupport.page;
import static com.mimevel.client.AppTestSupport.row;
import static com.mimevel.client.AppTestSupport.startServices;
import static com.mimevel.client.AppTestSupport.tap;
import static com.mimevel.client.AppTestSupport.waitFor;
import static com.mimevel.client.fragment.GameFragmentTest.aFailedRefreshAndLoadMoreEnd;
import static com.mimevel.client.fragment.HomeFragmentTest.spinner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.stub.StoreServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * J12: a category's three sort tabs. No screen opens it, so the intent carries what it reads (int
 * id, String name); the app has started first, as that sets up the image loader.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		freshApp();
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static CategoryDetailActivity open(int id, String name) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class);
		// An id of 0 sends an intent with no extras at all, which is how the refusal test opens
		// the screen.
		return launch(id == 0 ? intent : intent.putExtra("id", id).putExtra("name", name));
	}

	private static ViewGroup tabs(CategoryDetailActivity category) {
		// The indicator's first child holds one view per tab, and clicking one selects that tab's
		// page.
		return (ViewGroup) ((ViewGroup) category.findViewById(R.id.indicator)).getChildAt(0);
	}

	/** The list of the tab at this index. */
	static ListView list(FragmentActivity activity, int tab) {
		// page returns the pager's fragment at that index; its view must already exist, so only
		// tabs the pager has made can be read.
		return (ListView) page(activity, R.id.pager, tab).getView().findViewById(R.id.lv_products);
	}

	/** The names its rows show. */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Only the children now laid out are read, and a child with no tv_app_name view is
		// skipped, so the count is the number of app rows shown.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_app_name);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	private static String button(ListView list, String name) {
		// row finds the row showing that name; its download button's label reflects the state of
		// that app's task.
		return ((Button) row(list, name).findViewById(R.id.btn_app_down)).getText().toString();
	}

	@Test
	public void threeSortTabsPageToTheEndAndATapOpensTheDetail() throws Exception {
		CategoryDetailActivity category = open(2, "角色扮演");
		assertEquals("角色扮演", ((TextView) category.findViewById(R.id.tv_title)).getText().toString());
		ViewGroup tabs = tabs(category);
		assertEquals(3, tabs.getChildCount());
		List<String> titles = new ArrayList<String>();
		List<List<String>> orders = new ArrayList<List<String>>();
		for (int i = 0; i < 3; i++) {
			titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
			// Each tab is tapped before its list is read, then polled until three names show, with
			// the spinner gone.
			tabs.getChildAt(i).performClick();
			ListView list = list(category, i);
			waitFor(() -> names(list).size() == 3);
			assertEquals(View.GONE, spinner(list));
			orders.add(names(list));
		}
		// each tab shows the order its title names: latest (highest Pid), most downloaded, rising (PromoteNum)
		assertEquals(Arrays.asList("最新发布", "下载最多", "上升最快"), titles);
		// Each inner list is one tab's order as the local server returns it.
		assertEquals(Arrays.asList(Arrays.asList("三国霸业", "剑影江湖", "龙城传说"),
				Arrays.asList("龙城传说", "三国霸业", "剑影江湖"), Arrays.asList("剑影江湖", "龙城传说", "三国霸业")), orders);

		ListView list = list(category, 2);
		TextView footer = (TextView) list.findViewById(R.id.load_more_text_view);
		assertEquals("查看更多", footer.getText().toString());
		// Tapping the footer asks for another page; it ends with "加载完毕" while the list still has
		// three rows, so the category has no more.
		list.findViewById(R.id.load_more_on_net).performClick();
		waitFor(() -> "加载完毕".equals(footer.getText().toString()));
		assertEquals(3, names(list).size());

		tap(list, "龙城传说");
		// A row tap opens the detail screen; detailPid reads the product id it was given, 103 for
		// "龙城传说".
		assertEquals(103, detailPid(category));
	}

	@Test
	public void aRowsDownloadButtonStartsAndPausesItsTask() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CategoryDetailActivity category = open(2, "角色扮演");
		// it opens on the third tab; the second is made beside it
		ListView shown = list(category, 2);
		ListView beside = list(category, 1);
		// Both lists must have three rows before the tap, so the row under test exists in each.
		waitFor(() -> names(shown).size() == 3 && names(beside).size() == 3);
		assertEquals("下载", button(beside, "龙城传说"));
		// The tap on the shown tab's row starts the task service; once startServices has run it,
		// the label turns to "暂停".
		row(shown, "龙城传说").findViewById(R.id.btn_app_down).performClick();
		List<Intent> started = shadowOf(app).getAllStartedServices();
		assertEquals("com.mimevel.client.download.task", started.get(started.size() - 1).getAction());
		startServices();
		waitFor(() -> "暂停".equals(button(shown, "龙城传说")));
		row(shown, "龙城传说").findViewById(R.id.btn_app_down).performClick();
		waitFor(() -> "继续".equals(button(shown, "龙城传说")));
		// The other tab's row shows "继续" without a tap of its own, so both lists follow the same
		// task.
		assertEquals("继续", button(beside, "龙城传说"));
	}

	@Test
	public void aMissingCategoryIsRefusedAndAFailedListOffersARetry() throws Exception {
		CategoryDetailActivity missing = open(0, null);
		assertEquals("数据出错", ShadowToast.getTextOfLatestToast());
		// Without extras the screen shows a toast and finishes.
		assertTrue(missing.isFinishing());

		StoreServer.stop();
		CategoryDetailActivity category = open(1, "休闲益智");
		// With the server stopped, the third tab's load fails and shows tv_no_data; a tap on it
		// once the server is back loads the three rows.
		View retry = page(category, R.id.pager, 2).getView().findViewById(R.id.tv_no_data);
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
		StoreServer.start();
		retry.performClick();
		ListView list = list(category, 2);
		waitFor(() -> names(list).size() == 3);

		// a failed refresh and a failed load-more end, so that both can be tried again
		StoreServer.stop();
		// The server stays stopped so that the shared check in GameFragmentTest sees both requests
		// fail.
		aFailedRefreshAndLoadMoreEnd(list);
	}

	@Test
	public void theTabsComeBackWhenTheSystemMakesTheScreenAnew() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
				.putExtra("id", 2).putExtra("name", "角色扮演");
		ActivityController<CategoryDetailActivity> controller = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup();
		// The controller keeps the activity so that it can be recreated; the third tab loads again
		// after recreate and keeps the rising order.
		waitFor(() -> names(list(controller.get(), 2)).size() == 3 && names(list(controller.get(), 1)).size() == 3);
		ListView rising = list(controller.recreate().get(), 2);
		waitFor(() -> names(rising).size() == 3);
		assertEquals(Arrays.asList("剑影江湖", "龙城传说", "三国霸业"), names(rising));
	}
}
