/*
 * Reacts to three app broadcasts. An install request or an upgrade-finished notice builds a path
 * from a file name extra and passes it to DownloadUtils.installApk. An upgrade-downloading notice
 * shows a long toast. Before any install, both paths are resolved to canonical form and the target
 * must lie under StoragePaths.appDir, so names with .. or links leading elsewhere are refused and
 * logged.
 */
package com.mimevel.client.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import com.mimevel.client.app.Logger;
import com.mimevel.client.app.StoragePaths;

class InstallReceiver extends BroadcastReceiver {
	final DownloadService service;

	InstallReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.mimevel.client.install".equals(intent.getAction())) {
			Logger.debug(true, "DownloadService", "ACTION_INSTALL");
			String name = intent.getStringExtra("fileName");
			intent.getStringExtra("packagename");

			if (name != null) {
				String path = StoragePaths.appDir + name;
				if (isInsideAppDir(path)) {
					DownloadUtils.installApk(service, path);
				} else {
					Logger.error("DownloadService", "install apk:invalid name " + name);
				}
			} else {
				Logger.error("DownloadService", "install apk:name is null");
			}
		}

		if ("com.mimevel.client.upgrade.downloading".equals(intent.getAction())) {
			Logger.error("DownloadService", "ACTION_BG_DOWNLOADING");
			Toast.makeText(service.getApplicationContext(), "正在下载...",
					Toast.LENGTH_LONG).show();
		}

		if ("com.mimevel.client.upgrade.finish".equals(intent.getAction())) {
			// This branch reads the lowercase "filename" extra. A null value is appended as the
			// text null and then checked like any other name.
			String name = intent.getStringExtra("filename");
			String path = StoragePaths.appDir + name;
			if (isInsideAppDir(path)) {
				DownloadUtils.installApk(service, path);
			} else {
				Logger.error("DownloadService", "install apk:invalid name " + name);
			}
		}
	}

	private static boolean isInsideAppDir(String path) {
		try {
			String base = new File(String.valueOf(StoragePaths.appDir)).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The trailing separator matters: with base /data/app, /data/app2/x.apk does not match
			// /data/app/ and is refused. A path equal to the directory itself is refused too.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside, so nothing is installed.
			return false;
		}
	}
}
