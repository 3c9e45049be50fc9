package com.mimevel.client.activities;

import static com.mimevel.client.AppTestSupport.firstRow;
import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.rankList;
import static com.mimevel.client.AppTestSupport.launch;
import static com.mimevel.client.AppTestSupport.next;
import static com.mimevel.client.AppTestSupport.run;
import static com.mimevel.client.AppTestSupport.startServices;
import static com.mimevel.client.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.download.DownloadDbManager;
import com.mimevel.client.download.DownloadInfo;
import com.mimevel.client.stub.StoreServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J14: network changes while downloading; the tip on mobile data, as the settings toggle says. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkTipActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ListView list;

	@Before
	public void setUp() throws Exception {
		freshApp();
	}

	@Test
	public void mobileDataTipPausesOrLeavesDownloadsAndWifiContinuesThem() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		run(300);
		// a download paused in an earlier run
		DownloadDbManager.getInstance(app).saveInfos(Arrays.asList(new DownloadInfo(103,
				"http://127.0.0.1:18080/files/103.apk", "", "龙城传说", "480K", "com.example.dragoncity", 0L, 491520L, 2)));
		startServices();
		list = rankList(main);
		// it is continued while the connection is lost: it stays running
		StoreServer.stop();
		button().performClick();
		run(100);
		assertEquals("暂停", button().getText().toString());

		// on mobile data (Robolectric's default network) with the tip off: nothing is asked
		networkChanged();
		assertNull(shadowOf(app).getNextStartedActivity());

		// with the tip turned on in the settings, one button leaves the download running
		main.findViewById(R.id.home_list).performClick();
		SettingActivity settings = next(main);
		settings.findViewById(R.id.togg_offwifi_tip).performClick();
		networkChanged();
		NetWorkTipActivity tip = launchTip();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		run(100);
		assertTrue(tip.isFinishing());
		assertEquals("暂停", button().getText().toString());
		// and the other pauses it
		networkChanged();
		tip = launchTip();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
		run(100);
		assertTrue(tip.isFinishing());
		assertEquals("继续", button().getText().toString());

		// Wi-Fi back: the paused download continues to its end, without a tip
		StoreServer.start();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		networkChanged();
		assertNull(shadowOf(app).getNextStartedActivity());
		waitFor(() -> "点击安装".equals(button().getText().toString()));
	}

	private void networkChanged() throws Exception {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		run(100);
	}

	/** The tip the service opened, with its question. */
	private NetWorkTipActivity launchTip() throws Exception {
		Intent intent = shadowOf(app).getNextStartedActivity();
		NetWorkTipActivity tip = launch(intent);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("您正用手机流量，是否暂停下载",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tips)).getText().toString());
		return tip;
	}

	private Button button() {
		return (Button) firstRow(list).findViewById(R.id.btn_app_down);
	}
}
