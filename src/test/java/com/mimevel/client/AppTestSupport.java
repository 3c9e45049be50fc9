package com.mimevel.client;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.mimevel.client.activities.MainActivity;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.PreferenceStore;
import com.mimevel.client.download.DownloadDbManager;
import com.mimevel.client.download.DownloadManager;
import com.mimevel.client.stub.StoreServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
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
			Field instance = cls.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		services.clear();
		StoreServer.reset();
		// the device has its external storage mounted
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a finger drives the app, so its windows are in touch mode: lists select no row
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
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

	/** Creates the activity that this one started last. */
	public static <T extends Activity> T next(Activity from) throws Exception {
		return launch(shadowOf(from).getNextStartedActivity());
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
}
