/*
 * Acts on install and removal broadcasts for packages other than the app's own. An install moves
 * that package's task to status 5 through addTask, and a removal resets it through removeTask.
 * Either change then reloads the installed apps when the config exists, asks the UI to refresh and
 * starts a save. The app's own package is only logged.
 */
package com.mimevel.client.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mimevel.client.app.Logger;

/**
 * Keeps task state in step with package installs and removals, then refreshes the config, the UI
 * and the saved task list.
 */
class PackageChangeReceiver extends BroadcastReceiver {
	final DownloadService service;

	PackageChangeReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Uri data = intent.getData();
		// The package name is the scheme-specific part of the data URI, so package:com.example.app
		// gives com.example.app. An intent with no data fails at this call.
		String packageName = data.getSchemeSpecificPart();
		if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
			Logger.debug("DownloadService", "app install:"
					+ packageName);

			if ("com.mimevel.client".equals(packageName)) {
				Logger.error("DownloadService",
						"app install.com.mimevel.client.");
			}else{
				// The result is not checked, so a package with no task logs an error here and
				// still gets the reload, refresh and save.
				service.taskManager.addTask(packageName);
				// A missing config is tolerated. The UI and save steps still run.
				if (service.appContext == null) {
					Logger.error("DownloadService", "config is null");
				} else {
					service.appContext.loadInstalledApps();
				}
				service.notifyUiUpdate();
				service.startDbSave();
			}

		} else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
			Logger.debug("DownloadService", "app remove:"
					+ packageName);

			if ("com.mimevel.client".equals(packageName)) {
				Logger.error("DownloadService", "app remove.com.mimevel.client.");
			}else{
				// As with installs, an untracked package only logs an error, and the steps below
				// still run.
				service.taskManager.removeTask(packageName);
				if (service.appContext == null) {
					Logger.error("DownloadService", "config is null");
				} else {
					service.appContext.loadInstalledApps();
				}
				service.notifyUiUpdate();
				service.startDbSave();
			}
		}
	}
}
