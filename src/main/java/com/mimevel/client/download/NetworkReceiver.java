/*
 * Runs on each network broadcast, but only when appContext.isMobileShotTip() returns true. On
 * Wi-Fi it resumes the paused tasks. On mobile data with a task at status 1, it opens
 * NetWorkTipActivity from the service. A connectivity check that throws counts as not connected.
 */
package com.mimevel.client.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mimevel.client.activities.NetWorkTipActivity;
import com.mimevel.client.app.Logger;
import com.mimevel.client.common.util.NetworkUtils;

class NetworkReceiver extends BroadcastReceiver {
	final DownloadService service;

	NetworkReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.error("DownloadService", "mNetworkReceiver");
		if (service.appContext.isMobileShotTip()) {
			boolean wifi = false;
			boolean mobile = false;
			try {
				wifi = NetworkUtils.isWifiConnected(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mobile = NetworkUtils.isMobileConnected(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (wifi) {
				service.taskManager.continueAll();
			} else if (mobile) {
				if (service.taskManager.hasDownloadingTask()) {
					Intent mIntent = new Intent(service,
							NetWorkTipActivity.class);
					// The new-task flag is needed because the activity is started from a service
					// context, not from an activity.
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					service.startActivity(mIntent);

					Logger.debug("DownloadService",
							"Mobile enable");
				}
			}
		}
	}
}
