/*
 * Seeds the download database with four tasks and a partial file, opens the download manager from
 * MainActivity's net tab, and reads the rows of its tabs. It checks which tab each saved task
 * lands in and what its button says, that a continue without the server falls back to the paused
 * state, and that a continue with the server appends the rest of the file to the bytes on disk and
 * sends one report. It then checks what the service saves for the next start. The activity field
 * is set once the screen opens, and openTab and rows read it.
 */
package com.mimevel.client.activities;

import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.next;
import static com.mimevel.client.AppTestSupport.run;
import static com.mimevel.client.AppTestSupport.serverBytes;
import static com.mimevel.client.AppTestSupport.startServices;
import static com.mimevel.client.AppTestSupport.waitFor;
import static com.mimevel.client.activities.CategoryDetailActivityTest.list;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.app.StoragePaths;
import com.mimevel.client.common.widget.TextProgressBar;
import com.mimevel.client.download.DownloadDbManager;
import com.mimevel.client.download.DownloadInfo;
import com.mimevel.client.stub.StoreServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14: DownloadActivity's three lists, from the tasks DownloadService keeps in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

	private static final String FILES = "http://127.0.0.1:18080/files/";
	/**
	 * SIZE is the served file's length, 327680 bytes, and DONE is how many bytes are already on
	 * disk, so the bar starts at 100000 * 100 / 327680, which is 30.5 and shows as 30.
	 */
	private static final int SIZE = 320 * 1024;
	private static final int DONE = 100000;

	private final Application app = RuntimeEnvironment.getApplication();
	private DownloadActivity activity;

	@Before
	public void setUp() throws Exception {
		freshApp();
	}

	@Test
	public void savedTasksComeBackInTheirTabsAndAPausedOneResumesWhereItStopped() throws Exception {
		PackageInfo racer = new PackageInfo();
		racer.packageName = "com.example.racer";
		// Marks the racer package as installed; the island package is left uninstalled.
		shadowOf(app.getPackageManager()).installPackage(racer);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		run(300);
		// what an earlier run left: a paused task with its first bytes on disk, a downloaded one,
		// an installed one and one whose app has been removed since
		DownloadDbManager.getInstance(app).saveInfos(Arrays.asList(
				new DownloadInfo(101, FILES + "101.apk", "", "星际农场", "320K", "com.example.starfarm", DONE, SIZE, 2),
				new DownloadInfo(102, FILES + "102.apk", "", "方块消消乐", "256K", "com.example.blocks", 262144L, 262144L, 4),
				new DownloadInfo(105, FILES + "105.apk", "", "极速飞车", "360K", "com.example.racer", 368640L, 368640L, 5),
				new DownloadInfo(107, FILES + "107.apk", "", "海岛物语", "220K", "com.example.island", 225280L, 225280L, 5)));
		// The first DONE bytes are written as 0xff, so the final comparison shows that the rest
		// was appended after them and the head was not fetched again.
		byte[] head = new byte[DONE];
		Arrays.fill(head, (byte) 0xff);
		try (FileOutputStream out = new FileOutputStream(new File(StoragePaths.appDir, "101.apk"))) {
			out.write(head);
		}
		// Runs the services started so far before the screen is opened.
		startServices();

		main.findViewById(R.id.net).performClick();
		// run(100) lets the switch to the net tab take effect before its download manager button
		// is tapped.
		run(100);
		main.findViewById(R.id.btn_downloadmanager).performClick();
		activity = next(main);
		assertEquals("下载管理", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		openTab(0);
		// Tab 0 holds the paused task, tab 1 the downloaded one and tab 2 the installed one; the
		// task whose app was removed appears in none of the checked rows.
		assertEquals("[星际农场 继续]", rows(0).toString());
		assertEquals(30, ((TextProgressBar) list(activity, 0).getChildAt(0).findViewById(R.id.progressbar_app)).getProgress());
		assertEquals("[方块消消乐 点击安装]", rows(1).toString());
		assertEquals("[极速飞车 启动]", rows(2).toString());

		// without the server a continued task fails and is left paused, to be continued again
		StoreServer.stop();
		list(activity, 0).getChildAt(0).findViewById(R.id.btn_app_down).performClick();
		run(100);
		// The tap shows "暂停" at once; the failed request then turns the row back to "继续", which
		// waitFor polls for.
		assertEquals("[星际农场 暂停]", rows(0).toString());
		waitFor(() -> "[星际农场 继续]".equals(rows(0).toString()));
		StoreServer.start();

		// continue: the rest of the file comes after the bytes already there
		list(activity, 0).getChildAt(0).findViewById(R.id.btn_app_down).performClick();
		run(100);
		assertEquals("[星际农场 暂停]", rows(0).toString());
		// The finished task leaves tab 0 and joins tab 1, listed ahead of the task that was
		// already downloaded.
		waitFor(() -> rows(0).isEmpty());
		assertEquals("[星际农场 点击安装, 方块消消乐 点击安装]", rows(1).toString());
		byte[] expected = serverBytes(SIZE);
		// serverBytes gives what the server sends for SIZE bytes; with its first DONE bytes set to
		// 0xff, it matches the file only if the download resumed at DONE.
		Arrays.fill(expected, 0, DONE, (byte) 0xff);
		assertArrayEquals(expected, Files.readAllBytes(new File(StoragePaths.appDir, "101.apk").toPath()));
		// Exactly one report, a completed download, reaches the server.
		assertEquals(1, StoreServer.reports().size());
		assertTrue(StoreServer.reports().get(0).startsWith("ACTION_COMPLETEDOWNLOAD"));

		// the service saves the new state for the next start
		run(3500);
		// run(3500) gives the service time to write its state before the database is read back.
		List saved = DownloadDbManager.getInstance(app).loadInfos();
		// the reset one has no size left and is not read back
		assertEquals(3, saved.size());
		assertEquals(4, ((DownloadInfo) saved.get(0)).status);
	}

	private void openTab(int index) throws Exception {
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
		tabs.getChildAt(index).performClick();
		// run(200) lets the page change settle before rows are read.
		run(200);
	}

	/** Each row's name and button label. */
	private List<String> rows(int tab) {
		ListView list = list(activity, tab);
		// Reads only laid-out children, each taken as an app row with a name and a button; a tab
		// with no tasks gives an empty list.
		String[] rows = new String[list.getChildCount()];
		for (int i = 0; i < rows.length; i++) {
			View row = list.getChildAt(i);
			rows[i] = ((TextView) row.findViewById(R.id.tv_app_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.btn_app_down)).getText();
		}
		return Arrays.asList(rows);
	}
}
