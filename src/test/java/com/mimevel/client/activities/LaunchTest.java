/*
 * Drives two app starts from SplashActivity. On a first run the splash creates the app directory,
 * sends an open report to the stub server and hands over to a four-page guide whose last page
 * starts MainActivity. Once the first-run flag has been saved, a restarted app goes from the
 * splash straight to MainActivity.
 */
package com.mimevel.client.activities;

import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.next;
import static com.mimevel.client.AppTestSupport.page;
import static com.mimevel.client.AppTestSupport.run;
import static com.mimevel.client.AppTestSupport.startServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.mimevel.client.R;
import com.mimevel.client.app.StoragePaths;
import com.mimevel.client.stub.StoreServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: the launch from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() throws Exception {
		freshApp();
	}

	@Test
	public void firstRunShowsTheGuideWhoseLastPageOpensMain() throws Exception {
		// setup() takes the splash through create, start and resume, so its timed work begins
		// here.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		run(1100);
		assertTrue(new File(StoragePaths.appDir).isDirectory());
		// Index 0 is checked, so the open report must be the first one the stub server received
		// after the launch.
		assertTrue(StoreServer.reports().get(0).startsWith("ACTION_LOG_OPEN_RECOMMENT"));
		startServices();
		SplashGuideActivity guide = next(splash);
		// The splash finishes itself once it has handed over to the guide.
		assertTrue(splash.isFinishing());

		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		// Page 3 is the last of the 4; false skips the smooth scroll, and run(100) then lets that
		// page's fragment be created before page() looks it up.
		pager.setCurrentItem(3, false);
		run(100);
		Fragment page = page(guide, R.id.pager, 3);
		((ViewGroup) page.getView()).getChildAt(0).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterRunsOpenMainDirectly() throws Exception {
		SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
		run(1100);
		// The first launch's started intent is read and dropped; this test only needs that launch
		// to have taken place.
		shadowOf(first).getNextStartedActivity();
		// the first-run flag reaches the preferences about 3 s later
		run(3200);
		// a restart of the app keeps the preferences
		freshApp();
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		run(1100);
		assertTrue(next(again) instanceof MainActivity);
	}
}
