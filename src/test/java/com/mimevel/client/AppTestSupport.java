package com.mimevel.client;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.mimevel.client.activities.AppDetailActivity;
import com.mimevel.client.activities.MainActivity;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.PreferenceStore;
import com.mimevel.client.bean.AppDetail;
import com.mimevel.client.download.DownloadDbManager;
import com.mimevel.client.download.DownloadManager;
import com.mimevel.client.stub.StoreServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * What the job tests share: a fresh app and server per test, Android's part (starting what the app
 * asks for), and waiting for the app's background work.
 */
public class AppTestSupport {

	/**
	 * Robolectric keeps app statics between tests: the app's singletons are dropped so each test
	 * starts as a fresh process would, and the server starts afresh from its data file.
	 */
	public static void freshApp() throws Exception {
		for (Class<?> cls : new Class<?>[] { AppConfig.class, PreferenceStore.class,
				DownloadManager.class, DownloadDbManager.class }) {
			dropInstance(cls);
		}
		services.clear();
		StoreServer.reset();
		// the device has its external storage mounted
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a finger drives the app, so its windows are in touch mode: lists select no row
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	/** Drops the singleton the class keeps in its static field instance: the next getInstance makes it anew. */
	public static void dropInstance(Class<?> cls) throws Exception {
		Field instance = cls.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Lets the main looper and the app's threads run until the condition holds (10 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Lets the main looper and the app's threads run for the given time. */
	public static void run(long millis) throws Exception {
		for (long t = 0; t < millis; t += 20) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Creates and shows the activity the app asked for with this intent. */
	public static <T extends Activity> T launch(Intent intent) throws Exception {
		assertNotNull("no activity started", intent);
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return (T) Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The started activity's intent, once the app has sent it. */
	public static Intent started(Activity from) throws Exception {
		Intent[] intent = new Intent[1];
		waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		return intent[0];
	}

	/** Creates the activity that this one starts next, once the app has sent its intent. */
	public static <T extends Activity> T next(Activity from) throws Exception {
		return launch(started(from));
	}

	/** The pid of the app detail the app opened (after code 4). */
	public static int detailPid(Activity from) throws Exception {
		Intent detail = started(from);
		assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
		return ((AppDetail) detail.getParcelableExtra("app")).pid;
	}

	/** The page n of the activity's view pager with this id, as its FragmentPagerAdapter tags it. */
	public static Fragment page(FragmentActivity activity, int pagerId, int n) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + n);
	}

	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

	/**
	 * Android's part for services: hands each intent the app started a service with to that service,
	 * creating it on its first start.
	 */
	public static void startServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> service = services.get(name);
			if (service == null) {
				service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
				services.put(name, service);
			}
			service.withIntent(intent).startCommand(0, services.size());
		}
	}

	/** Opens the rank tab and waits until its first list has app rows. */
	public static ListView rankList(MainActivity main) throws Exception {
		main.findViewById(R.id.game).performClick();
		waitFor(() -> main.findViewById(R.id.lv_products) != null
				&& ((ListView) main.findViewById(R.id.lv_products)).getCount() > 1);
		run(100);
		return (ListView) main.findViewById(R.id.lv_products);
	}

	/** The first app row of a list below its pull header. */
	public static View firstRow(ListView list) {
		return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** The list's row that shows this text. */
	public static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<View>();
			list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Taps the list's row that shows this text. */
	public static void tap(ListView list, String text) {
		View row = row(list, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The x of each circle the view draws, in drawing order. */
	public static List<Float> circles(View view) {
		List<Float> xs = new ArrayList<Float>();
		view.draw(new Canvas(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawCircle(float x, float y, float radius, Paint paint) {
				xs.add(x);
			}
		});
		return xs;
	}

	/** The stand-in server's file bytes: byte i is i % 251. */
	public static byte[] serverBytes(int size) {
		byte[] bytes = new byte[size];
		for (int i = 0; i < size; i++) {
			bytes[i] = (byte) (i % 251);
		}
		return bytes;
	}
}
