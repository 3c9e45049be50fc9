/*
 * Tests the version check against the stub server and the back key. MainActivity shows an update
 * popup for version 1.1; its upgrade button sends an upgrade intent that downloads a 512K apk,
 * shows the progress in a notification and opens the package installer, while ignore only closes
 * the popup. The settings' check asks again, and either shows the same popup, says the version is
 * current or reports a failed connection. Destroying MainActivity removes every AppConfig observer
 * it and its tabs added, and back asks before finishing.
 */
package com.mimevel.client.activities;

import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.next;
import static com.mimevel.client.AppTestSupport.run;
import static com.mimevel.client.AppTestSupport.startServices;
import static com.mimevel.client.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.StoragePaths;
import com.mimevel.client.download.DownloadInfo;
import com.mimevel.client.stub.StoreServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2: the version check and upgrade from MainActivity and from the settings; the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Read after freshApp() in setUp; theCurrentVersionGetsNoPopup restarts the app later and
	 * keeps using this reference.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		freshApp();
		app = RuntimeEnvironment.getApplication();
	}

	/** The update popup, once shown (MainActivity shows it when its layout has a size). */
	private PopupWindow popup() throws Exception {
		// A dismissed popup stays the latest one (see
		// ignoreClosesThePopupWhichSettingsCheckShowsToo), so the wait also needs isShowing, not
		// only a non-null popup.
		waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
				&& shadowOf(app).getLatestPopupWindow().isShowing());
		return shadowOf(app).getLatestPopupWindow();
	}

	private static String text(PopupWindow popup, int id) {
		// Assumes the id names a TextView inside the popup's content; any other view type fails
		// the cast.
		return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
	}

	/** The upgrade intent the app sent to DownloadService, or null. */
	private Intent upgradeIntent() {
		Intent intent;
		// Each call takes one intent off the started-service queue, so intents ahead of the
		// upgrade one are dropped for good; null once the queue runs empty without a match.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if ("com.mimevel.client.upgrade".equals(intent.getAction())) {
				return intent;
			}
		}
		return null;
	}

	/** The notification's views as the status bar would show them. */
	private View notification() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only notification id 0 is looked up; its RemoteViews are inflated into a throwaway
		// FrameLayout so the test can read each view's visibility.
		return shadowOf(manager).getNotification(0).contentView.apply(app, new FrameLayout(app));
	}

	@Test
	public void upgradeDownloadsTheNewVersionAndOpensItsInstall() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		PopupWindow popup = popup();
		assertEquals("软件版本: 1.1", text(popup, R.id.tv_update_version));
		assertEquals("文件大小: 512K", text(popup, R.id.tv_update_size));
		assertTrue(text(popup, R.id.tv_update_descript).contains("下载支持断点续传"));

		// The click must dismiss the popup and toast the downloading text straight away, before
		// any service runs.
		popup.getContentView().findViewById(R.id.btn_update_upgrade).performClick();
		assertFalse(popup.isShowing());
		assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
		startServices();
		assertEquals(View.VISIBLE, notification().findViewById(R.id.progressbar_update).getVisibility());
		// A one-element array because a lambda may only capture effectively final locals; it
		// carries the intent found inside waitFor out of it.
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		// The file name carries the version 1.1 shown in the popup.
		File file = new File(StoragePaths.appDir, "client-1.1.apk");
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals(file.getPath(), install[0].getData().getPath());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// 512 * 1024 = 524288 bytes, the "512K" the popup showed.
		assertEquals(512 * 1024, file.length());
		// After the download the notification swaps the progress bar for the install text.
		assertEquals(View.GONE, notification().findViewById(R.id.progressbar_update).getVisibility());
		assertEquals(View.VISIBLE, notification().findViewById(R.id.tv_update_install).getVisibility());
	}

	@Test
	public void ignoreClosesThePopupWhichSettingsCheckShowsToo() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PopupWindow popup = popup();
		popup.getContentView().findViewById(R.id.btn_update_ignore).performClick();
		assertFalse(popup.isShowing());
		// run(2100) gives a delayed re-show time to happen; assertSame then proves no new popup
		// was created.
		run(2100);
		assertSame(popup, shadowOf(app).getLatestPopupWindow());
		assertNull(upgradeIntent());

		// settings › check update asks again and shows the same popup
		main.findViewById(R.id.home_list).performClick();
		SettingActivity settings = next(main);
		settings.findViewById(R.id.linear_check_update).performClick();
		// popup() alone would accept any showing popup; this wait first demands a popup instance
		// other than the dismissed one.
		waitFor(() -> shadowOf(app).getLatestPopupWindow() != popup);
		PopupWindow again = popup();
		assertEquals("软件版本: 1.1", text(again, R.id.tv_update_version));
		again.getContentView().findViewById(R.id.btn_update_upgrade).performClick();
		assertFalse(again.isShowing());
		assertTrue(upgradeIntent().getParcelableExtra("info") instanceof DownloadInfo);
	}

	@Test
	public void theCurrentVersionGetsNoPopup() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Strips the label prefix, so the version comes from the server's answer ("1.1") rather
		// than being written into the test.
		String latest = text(popup(), R.id.tv_update_version).substring("软件版本: ".length());
		PopupWindow shown = shadowOf(app).getLatestPopupWindow();
		// the install the app opened took place: the device now has the latest version
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = latest;
		freshApp();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_list).performClick();
		SettingActivity settings = next(main);
		settings.findViewById(R.id.linear_check_update).performClick();
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// Waits again after the toast; the unchanged latest popup shows the current version gets
		// none.
		run(2100);
		assertSame(shown, shadowOf(app).getLatestPopupWindow());

		// the server down: the settings say so
		StoreServer.stop();
		// With the server stopped, the same button gives the failed-connection toast and still no
		// popup.
		settings.findViewById(R.id.linear_check_update).performClick();
		waitFor(() -> "连接服务器失败".equals(ShadowToast.getTextOfLatestToast()));
		assertSame(shown, shadowOf(app).getLatestPopupWindow());
	}

	@Test
	public void theDestroyedMainScreenAndItsTabsObserveNoMore() throws Exception {
		// The controller is kept rather than get() so the lifecycle can be driven down later.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Tapping net opens the user tab; run(100) lets its fragment register, giving the four
		// observers counted below.
		main.get().findViewById(R.id.net).performClick();
		run(100);
		// the screen, the home, game centre and user tabs
		assertEquals(4, AppConfig.getInstance().countObservers());
		main.pause().stop().destroy();
		// Zero shows each of the four removed itself during destroy.
		assertEquals(0, AppConfig.getInstance().countObservers());
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Only an ACTION_DOWN event is sent; the dialog must appear on the down event alone.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您确定要退出吗?", ((TextView) dialog.findViewById(R.id.tv_dialog_tips)).getText().toString());
		dialog.findViewById(R.id.dialog_phone_cancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel only dismisses the dialog; the activity stays open and a second back asks again.
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(again.isShowing());
		again.findViewById(R.id.dialog_phone).performClick();
		assertFalse(again.isShowing());
		// Confirming finishes MainActivity.
		assertTrue(main.isFinishing());
	}
}
