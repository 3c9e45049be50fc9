/*
 * Drives a download from a rank-list row's button through DownloadService, against the stub
 * StoreServer, and on through install, launch and removal. The row's button label shows each state
 * the tests check: 下载, 暂停, 继续, 点击安装 and 启动. freshApp resets the app before each test. openRankList
 * must run before row() or button(), because it fills the list field. After a click that asks for
 * a service, startServices has to be called so the service actually runs.
 */
package com.mimevel.client.download;

import static com.mimevel.client.AppTestSupport.firstRow;
import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.rankList;
import static com.mimevel.client.AppTestSupport.run;
import static com.mimevel.client.AppTestSupport.serverBytes;
import static com.mimevel.client.AppTestSupport.startServices;
import static com.mimevel.client.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mimevel.client.R;
import com.mimevel.client.activities.MainActivity;
import com.mimevel.client.app.StoragePaths;
import com.mimevel.client.stub.StoreServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** J14: a list's download button, DownloadService's task, the install and the installed app. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	/**
	 * The application whose shadow records the activities and services the app starts, which the
	 * assertions read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by openRankList and read by row() and button().
	 */
	private ListView list;

	@Before
	public void setUp() throws Exception {
		freshApp();
	}

	@Test
	public void listButtonDownloadsTheFileThenInstallsAndOpensTheApp() throws Exception {
		openRankList();
		// the first row is 龙城传说 (Pid 103, 480K, com.example.dragoncity)
		assertEquals("下载", button().getText().toString());
		button().performClick();
		startServices();
		run(100);
		assertEquals("暂停", button().getText().toString());
		assertEquals(View.VISIBLE, row().findViewById(R.id.progressbar_app).getVisibility());

		// The download runs off the main thread, so the test waits on the label instead of a fixed
		// delay.
		waitFor(() -> "点击安装".equals(button().getText().toString()));
		assertEquals(View.GONE, row().findViewById(R.id.progressbar_app).getVisibility());
		File file = new File(StoragePaths.appDir, "103.apk");
		// The saved file, named after the pid, must equal byte for byte the 480 KB (491520 bytes)
		// the server serves.
		assertArrayEquals(serverBytes(480 * 1024), Files.readAllBytes(file.toPath()));
		// one report when the task starts (27) and one when it is finished (28)
		assertEquals(2, StoreServer.reports().size());
		assertEquals("ACTION_BEGINDOWNLOAD", StoreServer.reports().get(0).split(" ")[0]);
		assertEquals("ACTION_COMPLETEDOWNLOAD", StoreServer.reports().get(1).split(" ")[0]);
		assertTrue(StoreServer.reports().get(1).contains("pid=103"));

		// install: the package installer gets the file
		button().performClick();
		run(100);
		// A click on 点击安装 starts the system installer with a file URI and the APK MIME type.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// a name that leaves the download folder is refused
		DownloadUtils.sendInstallBroadcast(app, "../103.apk", "com.example.dragoncity");
		run(100);
		// getNextStartedActivity consumes the intent it returns, so null here means the refused
		// name started no activity.
		assertNull(shadowOf(app).getNextStartedActivity());

		// the package arrives: the button opens the app once it has a launcher activity
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.dragoncity";
		// The package is now known but has no launcher activity, so the first 启动 click below
		// starts nothing.
		pm.installPackage(info);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.dragoncity")));
		run(100);
		assertEquals("启动", button().getText().toString());
		button().performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		ComponentName launcher = new ComponentName(info.packageName, info.packageName + ".Main");
		// Only once an activity with a MAIN/LAUNCHER filter is declared does the click start the
		// app.
		pm.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(launcher, filter);
		button().performClick();
		assertEquals("com.example.dragoncity", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		// removed again: the task is reset and the button downloads anew
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.dragoncity")));
		run(100);
		assertEquals("下载", button().getText().toString());
	}

	@Test
	public void aPausedDownloadStopsUntilItIsContinued() throws Exception {
		openRankList();
		button().performClick();
		startServices();
		run(100);
		button().performClick();
		run(100);
		// A second click while the task runs pauses it.
		assertEquals("继续", button().getText().toString());
		// the task's thread gives up before it fetches anything
		run(2500);
		assertEquals("继续", button().getText().toString());
		File file = new File(StoragePaths.appDir, "103.apk");
		assertFalse(file.exists());
		// Only the report sent at the start of the task; no completion report while paused.
		assertEquals(1, StoreServer.reports().size());

		// With no file on disk, continuing has to fetch the full 480 KB.
		button().performClick();
		run(100);
		assertEquals("暂停", button().getText().toString());
		waitFor(() -> "点击安装".equals(button().getText().toString()));
		assertEquals(480 * 1024, file.length());
	}

	@Test
	public void withoutExternalStorageTheAppSaysDownloadsCannotWork() throws Exception {
		// Set before the activity is built, because the toast appears while MainActivity starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("外置存储卡不存在，下载功能无法使用", ShadowToast.getTextOfLatestToast());
	}

	private void openRankList() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Gives the home screen time to load before the services the app asked for are run.
		run(300);
		// Android's part: the services the app started
		startServices();
		list = rankList(main);
	}

	private View row() {
		return firstRow(list);
	}

	private Button button() {
		// The row's download button, whose label follows the task's state.
		return (Button) row().findViewById(R.id.btn_app_down);
	}
}
