/*
 * Starts the app from SplashActivity, catches the PushService start intent it sends and drives
 * that service directly, then checks the notifications it posts and the screens they open.
 * pushIntervalMillis is static and shared by every service, so setUp shortens it to 300 ms, and
 * tearDown destroys each started service and restores the 30-minute value so later tests inherit
 * neither. startApp supplies the service, and tapAll and tap send each notification's intent and
 * launch the screen it targets. The tests vary the network, the server and restarts to check when
 * pushes are fetched and shown.
 */
package com.mimevel.client.app;

import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.launch;
import static com.mimevel.client.AppTestSupport.run;
import static com.mimevel.client.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.activities.AppDetailActivity;
import com.mimevel.client.activities.GameGetGiftActivity;
import com.mimevel.client.activities.MainActivity;
import com.mimevel.client.activities.MessageDetailActivity;
import com.mimevel.client.activities.SplashActivity;
import com.mimevel.client.stub.StoreServer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J17: the push service started by the app, its device report and its notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
	/**
	 * Holds every service startApp creates, so tearDown can destroy them even when a test stops
	 * midway.
	 */
	private final List<PushService> started = new ArrayList<PushService>();

	@Before
	public void setUp() throws Exception {
		freshApp();
		// A 300 ms interval lets run(1000) cover several polls.
		PushService.pushIntervalMillis = 300;
	}

	@After
	public void tearDown() throws Exception {
		for (PushService service : started) {
			service.onDestroy();
		}
		// 1000 * 60 * 30 ms is 30 minutes.
		PushService.pushIntervalMillis = 1000 * 60 * 30;
	}

	/** The app starts from SplashActivity; the PushService is created from the intent the app sends. */
	private PushService startApp() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent[] push = new Intent[1];
		// Each check drains every started-service intent and keeps the PushService one, skipping
		// the rest. The one-element array lets the lambda hand back its result.
		waitFor(() -> {
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				if (intent.getComponent().getClassName().equals(PushService.class.getName())) {
					push[0] = intent;
				}
			}
			return push[0] != null;
		});
		// Robolectric does not run started services by itself, so the service is built from the
		// captured intent and given a single start command.
		PushService service = Robolectric.buildService(PushService.class, push[0]).create().startCommand(0, 1).get();
		started.add(service);
		return service;
	}

	private int shown() {
		return shadowOf(notifications).size();
	}

	/** Taps each notification that opens this screen and creates the screens. */
	private <T extends Activity> List<T> tapAll(Class<T> screen) throws Exception {
		List<T> screens = new ArrayList<T>();
		for (Notification notification : shadowOf(notifications).getAllNotifications()) {
			// Clearing first makes getNextStartedActivity return only what this notification's
			// intent started.
			shadowOf(app).clearNextStartedActivities();
			notification.contentIntent.send();
			Intent intent = shadowOf(app).getNextStartedActivity();
			// Notifications that target other screens are still sent, but their screens are not
			// launched.
			if (intent.getComponent().getClassName().equals(screen.getName())) {
				screens.add(launch(intent));
			}
		}
		return screens;
	}

	/** Taps the notification that opens this screen and creates the screen. */
	private <T extends Activity> T tap(Class<T> screen) throws Exception {
		// Throws if no notification targets the screen, because the list is then empty.
		return tapAll(screen).get(0);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void eachPushBecomesANotificationThatOpensItsScreen() throws Exception {
		startApp();
		// Four pushes arrive, and the extra second checks that polling goes on without showing any
		// of them twice.
		waitFor(() -> shown() == 4);
		run(1000);
		assertEquals(4, shown());
		// two app pushes: each notification opens its own app
		TreeSet<String> apps = new TreeSet<String>();
		for (AppDetailActivity detail : tapAll(AppDetailActivity.class)) {
			apps.add(text(detail, R.id.tv_app_name));
		}
		// The TreeSet sorts the names, so the order of the notifications does not matter.
		assertEquals("[星际农场, 龙城传说]", apps.toString());
		MessageDetailActivity news = tap(MessageDetailActivity.class);
		assertEquals("三国霸业端午活动公告", text(news, R.id.tv_detail_title));
		assertEquals("2024-06-02 10:00:00", text(news, R.id.tv_detail_date));
		assertEquals("活动期间每日登录可领取粽子礼盒。", text(news, R.id.tv_detail_description));
		GameGetGiftActivity gift = tap(GameGetGiftActivity.class);
		assertEquals("剑影江湖独家礼包", text(gift, R.id.tv_gift_name));
		// a screen opened from a push goes on to the main screen with back, not with another key
		for (Activity screen : new Activity[] { news, gift }) {
			shadowOf(app).clearNextStartedActivities();
			// Volume up must neither finish the screen nor start another one; back finishes it and
			// starts MainActivity.
			screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
			assertFalse(screen.isFinishing());
			assertNull(shadowOf(app).getNextStartedActivity());
			screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(screen.isFinishing());
			assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void noReportWithoutNetworkOrServerAndASeenPushIsNotShownAgain() throws Exception {
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// The original network info is kept so it can be restored; with no active network the
		// service fetches nothing.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		PushService service = startApp();
		run(1000);
		assertNull(service.pushInfo);
		assertEquals(0, shown());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// The network is back but the server is stopped, so the fetch fails and pushInfo stays
		// null.
		StoreServer.stop();
		run(1000);
		assertNull(service.pushInfo);
		assertEquals(0, shown());

		StoreServer.start();
		// After the server restarts, the next poll shows all four pushes.
		waitFor(() -> shown() == 4);

		// the seen push ids reach the disk about 3 s later; then the app and the server restart
		run(3200);
		// Destroying the old service and clearing the notifications leaves the count at zero
		// before the restart.
		service.onDestroy();
		notifications.cancelAll();
		freshApp();
		PushService again = startApp();
		// The new service reaches the push with id 4 yet posts nothing, because the ids saved as
		// seen are read back after the restart.
		waitFor(() -> again.pushInfo != null && again.pushInfo.pushInfo.id == 4);
		run(1000);
		assertEquals(0, shown());
	}

	@Test
	public void aDestroyedServiceAsksNothingMore() throws Exception {
		PushService service = startApp();
		// Destroyed right after its start command, the service fetches and posts nothing during
		// the following second.
		service.onDestroy();
		run(1000);
		assertNull(service.pushInfo);
		assertEquals(0, shown());
	}
}
