package com.mimevel.client;

import static com.mimevel.client.AppTestSupport.page;
import static com.mimevel.client.AppTestSupport.run;
import static com.mimevel.client.AppTestSupport.startServices;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimevel.client.activities.MainActivity;
import com.mimevel.client.activities.SplashActivity;
import com.mimevel.client.stub.StoreServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: runs the app as Android would, against the stand-in server. Not a test (plain mvn test
 * does not pick it up); run it with: mvn test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 * It launches SplashActivity, follows the activities the app starts to MainActivity, and prints the
 * visible texts of each screen and saves a picture of it under target/launch/. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	private int screens;

	@Test
	public void launch() throws Exception {
		StoreServer.start();
		// the device has its external storage mounted
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show(activity);
		while (!(activity instanceof MainActivity)) {
			run(activity instanceof FragmentActivity ? 1000 : 1200);
			if (activity instanceof FragmentActivity) {
				// the guide: page to its last page and tap it, as a person would
				android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity
						.findViewById(R.id.pager);
				int last = pager.getAdapter().getCount() - 1;
				pager.setCurrentItem(last, false);
				run(300);
				show(activity);
				Fragment page = page((FragmentActivity) activity, R.id.pager, last);
				View view = page.getView();
				// r7 wraps a fragment's own view in a frame
				(view.hasOnClickListeners() ? view : ((ViewGroup) view).getChildAt(0)).performClick();
			}
			startServices();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				System.out.println("no activity started from " + activity.getClass().getSimpleName());
				return;
			}
			activity = AppTestSupport.launch(next);
			run(3000);
			show(activity);
		}
	}

	private void show(Activity activity) throws Exception {
		String name = ++screens + "-" + activity.getClass().getSimpleName();
		System.out.println("==== screen " + name);
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/launch");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + file.getPath());
	}

	private void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
