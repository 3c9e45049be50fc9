/*
 * Drives the app detail screen under Robolectric, reaching it by searching and tapping a result
 * through SearchActivityTest's helpers and then reading its views back. The first test covers the
 * shown fields, the loaded icon, the description fold, the screenshot pager with its dot
 * indicator, and the shot layout after a recreate. The second follows one download task through
 * share, start, pause, continue, cancel, a full run, install and launch, reading the status of the
 * DownloadManager's DownloadInfo along the way. Loads and downloads run off the test thread, so
 * checks poll with waitFor or step with run.
 */
package com.mimevel.client.activities;

import static com.mimevel.client.AppTestSupport.circles;
import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.page;
import static com.mimevel.client.AppTestSupport.run;
import static com.mimevel.client.AppTestSupport.startServices;
import static com.mimevel.client.AppTestSupport.waitFor;
import static com.mimevel.client.activities.SearchActivityTest.detail;
import static com.mimevel.client.activities.SearchActivityTest.openSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.download.DownloadInfo;
import com.mimevel.client.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J11: the app detail screen, reached from a search result. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

	/**
	 * URL of the file that belongs to the app found by "农场", on the local StoreServer's port; the
	 * share text must end with it and the started task must carry it.
	 */
	static final String FILE = "http://127.0.0.1:18080/files/101.apk";

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every test starts from what freshApp sets up and not from an
		// earlier test's tasks or login.
		freshApp();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Returns the resource id the ImageView's drawable was made from, as Robolectric's shadow
	 * records it; this separates the loaded icon from R.drawable.ic_stub, and pause from continue.
	 * The drawable must not be null, which is why the icon check tests that first.
	 */
	private static int image(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aTapShowsTheAppWithMoreLessAndScreenshotDots() throws Exception {
		SearchActivity search = openSearch();
		AppDetailActivity detail = detail(search, "农场");
		assertEquals("星际农场", text(detail.findViewById(R.id.tv_app_name)));
		assertEquals("休闲益智", text(detail.findViewById(R.id.tv_category)));
		assertEquals("320K", text(detail.findViewById(R.id.tv_size)));
		// A delta of 0 means the rating must be exactly 4.
		assertEquals(4, ((RatingBar) detail.findViewById(R.id.rating_app_detail)).getRating(), 0);
		// the icon the search grid loaded: the image, not the placeholder
		ImageView icon = (ImageView) detail.findViewById(R.id.iv_app_icon);
		// The icon may still be loading, so this polls until a drawable is set and it is not the
		// placeholder; a non-null check alone would pass on ic_stub.
		waitFor(() -> icon.getDrawable() != null && image(icon) != R.drawable.ic_stub);

		// five lines: the short text with "more", which opens the long text and folds it back
		View shortText = detail.findViewById(R.id.tv_app_descript_short);
		View longText = detail.findViewById(R.id.tv_app_descript_long);
		View more = detail.findViewById(R.id.btn_more);
		// Waits instead of asserting, since the button may become visible only after setup has
		// returned.
		waitFor(() -> more.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, longText.getVisibility());
		assertEquals("更多", text(more));
		// The first tap hides the short text, shows the long one and changes the label to "收起";
		// the second tap restores all three, so the toggle is checked in both directions.
		more.performClick();
		assertEquals(View.GONE, shortText.getVisibility());
		assertEquals(View.VISIBLE, longText.getVisibility());
		assertEquals("收起", text(more));
		more.performClick();
		assertEquals(View.VISIBLE, shortText.getVisibility());
		assertEquals(View.GONE, longText.getVisibility());
		assertEquals("更多", text(more));

		// three screenshots, three dots; the filled one (drawn last) follows the page
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager_app_shot);
		View dots = detail.findViewById(R.id.indicator_app_shot);
		assertEquals(3, pager.getAdapter().getCount());
		// circles gives one float per circle the indicator draws, in draw order. A TreeSet keeps
		// only the distinct values, sorted, so places has one entry per dot and places.get(0) is
		// the smallest. For example, drawn values 10, 30, 50, 10 give places 10, 30, 50, and the
		// last one drawn, 10, marks page 0.
		List<Float> drawn = circles(dots);
		List<Float> places = new ArrayList<Float>(new TreeSet<Float>(drawn));
		assertEquals(3, places.size());
		assertEquals(places.get(0), drawn.get(drawn.size() - 1));
		pager.setCurrentItem(1, false);
		// run(100) lets the page change reach the indicator before it is drawn again; on page 1
		// the last circle must match the second place.
		run(100);
		drawn = circles(dots);
		assertEquals(places.get(1), drawn.get(drawn.size() - 1));
		// made anew by the system, the screen's screenshots keep their full size
		AppDetailActivity again = Robolectric.buildActivity(AppDetailActivity.class, detail.getIntent()).setup()
				.recreate().get();
		// Builds the screen from the same intent and recreates it, as the system does on a
		// configuration change, so the pager's fragments are restored rather than made fresh.
		ViewGroup shot = (ViewGroup) page(again, R.id.pager_app_shot, 0).getView();
		// the image, in the page's layout, in the frame the fragment manager puts around it
		View image = ((ViewGroup) shot.getChildAt(0)).getChildAt(0);
		// The restored image must still have a MATCH_PARENT width.
		assertEquals(LayoutParams.MATCH_PARENT, image.getLayoutParams().width);

		// a description that fits shows the long text and no button
		search.finish();
		// "消消" finds an app whose description fits, so the short text goes, the long text shows
		// and the button stays gone.
		AppDetailActivity blocks = detail(openSearch(), "消消");
		waitFor(() -> blocks.findViewById(R.id.tv_app_descript_short).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, blocks.findViewById(R.id.tv_app_descript_long).getVisibility());
		assertEquals(View.GONE, blocks.findViewById(R.id.btn_more).getVisibility());
	}

	@Test
	public void theDownloadButtonsFollowTheTask() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppDetailActivity detail = detail(openSearch(), "农场");
		View download = detail.findViewById(R.id.linear_app_detail_down);
		View label = detail.findViewById(R.id.tv_ap_detail_download);
		View progress = detail.findViewById(R.id.progressbar_app_detail);
		View left = detail.findViewById(R.id.btn_down_left);
		View right = detail.findViewById(R.id.btn_down_right);
		// Before any task the label reads "下载", and the right button starts a chooser intent.
		assertEquals("下载", text(label));
		right.performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the share intent under EXTRA_INTENT; that intent's text must end with
		// a space followed by the file URL.
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT))
				.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + FILE));

		download.performClick();
		List<Intent> started = shadowOf(app).getAllStartedServices();
		// The last started service is the one this tap started; its action and the DownloadInfo
		// under "info" identify the task.
		Intent task = started.get(started.size() - 1);
		assertEquals("com.mimevel.client.download.task", task.getAction());
		assertEquals(FILE, ((DownloadInfo) task.getParcelableExtra("info")).url);
		// startServices lets the started service run, so the task begins only here.
		startServices();
		// Once the task runs, the download bar gives way to the progress bar, with pause on the
		// left and cancel on the right.
		waitFor(() -> progress.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, download.getVisibility());
		assertEquals(R.drawable.app_down_pause, image(left));
		assertEquals(R.drawable.app_down_cancel, image(right));

		// Takes the task's DownloadInfo from DownloadManager's infoByUrl map, so the status checks
		// below read the object the buttons change.
		DownloadInfo info = (DownloadInfo) DownloadManager.getInstance().infoByUrl.get(FILE);
		left.performClick();
		// A tap on left moves status to 2, the next one to 1, and a tap on right to 0; images and
		// visibility change at once, with no wait.
		assertEquals(2, info.status);
		assertEquals(R.drawable.app_down_continue, image(left));
		left.performClick();
		assertEquals(1, info.status);
		assertEquals(R.drawable.app_down_pause, image(left));
		right.performClick();
		assertEquals(0, info.status);
		assertEquals(View.VISIBLE, download.getVisibility());
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals("下载", text(label));

		// again: the service takes up the known task, which runs to its end
		download.performClick();
		// This second start of the same URL runs to the end, and waitFor polls until the label
		// reads "点击安装".
		startServices();
		waitFor(() -> "点击安装".equals(text(label)));
		download.performClick();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// A tap now sends a broadcast instead of starting a download; the last one sent carries
		// the install action and the file name taken from the URL.
		Intent install = sent.get(sent.size() - 1);
		assertEquals("com.mimevel.client.install", install.getAction());
		assertEquals("101.apk", install.getStringExtra("fileName"));

		// the system installs the game: "start" opens it
		ComponentName game = new ComponentName("com.example.starfarm", "com.example.starfarm.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registers the game's launcher activity with the shadow package manager, so a launch
		// intent can be found for the package.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
		// The package-added broadcast names the package in a package: URI; after it the label
		// reads "启动", and a tap starts the game's component.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.starfarm")));
		waitFor(() -> "启动".equals(text(label)));
		download.performClick();
		assertEquals(game, shadowOf(detail).getNextStartedActivity().getComponent());
	}
}
