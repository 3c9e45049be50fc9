/*
 * Tests the settings screen, reached through home(). The mobile-data tip toggle is off at first
 * and stays on after a restart; about shows the "about" text from the stub server's data file;
 * check update shows the update popup, or says the version is current when the installed one is
 * 1.1. With the server down each request toasts an error; feedback refuses an empty content or
 * email field and, once sent, appears in the stub server's reports.
 */
package com.mimevel.client.activities;

import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.next;
import static com.mimevel.client.AppTestSupport.run;
import static com.mimevel.client.AppTestSupport.waitFor;
import static com.mimevel.client.activities.MessageListActivityTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mimevel.client.R;
import com.mimevel.client.stub.StoreServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J16: the settings screen: the mobile-data tip, feedback, check update and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void setUp() throws Exception {
		freshApp();
	}

	private static SettingActivity settings() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.home_list).performClick();
		// The settings screen is the activity MainActivity starts from its home_list button.
		return next(main);
	}

	/** The update popup of this screen (Robolectric 4.18 has no ShadowPopupWindow), or null. */
	private static View popup(SettingActivity settings) {
		// The update popup is found among all window views; matching the context to this activity
		// leaves out a popup shown by MainActivity.
		for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (view.getContext() == settings && view.findViewById(R.id.tv_update_version) != null) {
				return view;
			}
		}
		return null;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void tipTogglePersistsAndAboutShowsTheServersText() throws Exception {
		ToggleButton tip = (ToggleButton) settings().findViewById(R.id.togg_offwifi_tip);
		// The tip is off on a fresh app.
		assertFalse(tip.isChecked());
		tip.performClick();
		// the preferences reach the disk about 3 s later
		run(3200);
		freshApp();
		SettingActivity settings = settings();
		// The toggle state came back from the preferences after the restart.
		assertTrue(((ToggleButton) settings.findViewById(R.id.togg_offwifi_tip)).isChecked());

		settings.findViewById(R.id.linear_aboutus).performClick();
		SettingAboutActivity about = next(settings);
		// The expected text is read from the same data file the stub server serves, relative to
		// the working directory, so the test never writes it out.
		String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8");
		assertEquals(new JSONObject(data).getString("about"), text(about.getWindow().getDecorView(), R.id.tv_content));
	}

	@Test
	public void checkUpdateShowsThePopupOrSaysTheVersionIsCurrent() throws Exception {
		SettingActivity settings = settings();
		settings.findViewById(R.id.linear_check_update).performClick();
		waitFor(() -> popup(settings) != null);
		assertEquals("软件版本: 1.1", text(popup(settings), R.id.tv_update_version));
		assertEquals("文件大小: 512K", text(popup(settings), R.id.tv_update_size));
		popup(settings).findViewById(R.id.btn_update_ignore).performClick();
		run(100);
		// After ignore and run(100), the popup's window is gone.
		assertNull(popup(settings));

		freshApp();
		Application app = RuntimeEnvironment.getApplication();
		// 1.1 equals the version the server offers, so the check must answer with the toast and no
		// popup.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		SettingActivity current = settings();
		current.findViewById(R.id.linear_check_update).performClick();
		waitFor(() -> "已是最新版本".equals(toast()));
		assertNull(popup(current));
	}

	@Test
	public void feedbackRefusesEmptyFieldsAndEveryRequestReportsTheServerDown() throws Exception {
		SettingActivity settings = settings();
		StoreServer.stop();
		settings.findViewById(R.id.linear_aboutus).performClick();
		// About needs the server; with it down, only an error toast comes and no activity starts
		// (checked below).
		waitFor(() -> "连接服务器错误".equals(toast()));
		settings.findViewById(R.id.linear_check_update).performClick();
		waitFor(() -> "连接服务器失败".equals(toast()));
		assertNull(shadowOf(settings).getNextStartedActivity());
		assertNull(popup(settings));

		settings.findViewById(R.id.linear_feedback).performClick();
		SettingSuggestActivity feedback = next(settings);
		View submit = feedback.findViewById(R.id.btn_submit);
		submit.performClick();
		// Content is checked before email, and a refused submit toasts at once, with no wait.
		assertEquals("请输入内容", toast());
		((EditText) feedback.findViewById(R.id.edit_feedback_content)).setText("希望多些单机游戏");
		submit.performClick();
		assertEquals("请输入邮箱", toast());
		((EditText) feedback.findViewById(R.id.edit_feedback_email)).setText("player@example.com");
		submit.performClick();
		waitFor(() -> "连接服务器错误".equals(toast()));
		// A failed post keeps the feedback screen open, so the same submit can be tapped again.
		assertFalse(feedback.isFinishing());

		StoreServer.start();
		submit.performClick();
		// A successful post finishes the screen and toasts success.
		waitFor(() -> feedback.isFinishing());
		assertEquals("提交成功", toast());
		// The report must carry both form fields, content and email.
		assertTrue(StoreServer.reports().stream().anyMatch(report -> report.startsWith("ACTION_FEEDBACK")
				&& report.contains("content=希望多些单机游戏") && report.contains("email=player@example.com")));
	}
}
