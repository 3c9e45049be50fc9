/*
 * Background service that runs app downloads and upgrade downloads. On creation it registers
 * broadcast receivers, loads saved downloads from DownloadDbManager into the shared
 * DownloadManager and points each one at progressHandler. A start intent either resumes a known
 * download by URL or adds and starts a new one, while an upgrade intent runs with upgradeHandler
 * instead. Helper objects built in the constructor call back into the package-private methods here
 * to show progress notifications, broadcast UI refreshes, report statistics and save the list on a
 * background thread.
 */
package com.mimevel.client.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.mimevel.client.R;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.app.StoragePaths;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DownloadService extends Service {
	public Handler progressHandler;
	public DownloadDbManager dbManager;
	public List downloadList;
	public HashMap downloadMap;
	private NotificationManager notificationManager;
	private HashMap notificationMap;
	private Thread dbSaveThread;
	public Handler upgradeHandler;
	HttpCallback downloadCallback;
	HttpCallback completeCallback;
	private BroadcastReceiver taskReceiver;
	private BroadcastReceiver packageReceiver;
	private BroadcastReceiver networkReceiver;
	DownloadManager taskManager;
	AppConfig appContext;

	/**
	 * Each helper handler, callback and receiver is given this service, so they all share its
	 * lists, managers and notification state.
	 */
	public DownloadService() {
		this.progressHandler = new ServiceHandler(this);
		this.upgradeHandler = new NotifyHandler(this);
		this.downloadCallback = new DownloadRequestListener(this);
		this.completeCallback = new CompleteRequestListener(this);
		this.taskReceiver = new InstallReceiver(this);
		this.packageReceiver = new PackageChangeReceiver(this);
		this.networkReceiver = new NetworkReceiver(this);
	}

	private PendingIntent createPendingIntent(int id, int status, String apk) {
		Intent intent = null;
		// Status 4 gets the finish action with the apk name as an extra. Any other status gets the
		// downloading action. The id keeps each notification's intent and its extra apart.
		if (status == 4) {
			intent = new Intent("com.mimevel.client.upgrade.finish");
			intent.putExtra("filename", apk);
		} else {
			intent = new Intent("com.mimevel.client.upgrade.downloading");
		}
		return PendingIntent.getBroadcast(this, id, intent, 0);
	}

	/**
	 * Each loaded download gets the progress handler and joins the task manager. An entry with
	 * status 5 whose package is no longer installed is reset to status 0 with zero bytes.
	 * downloadList and downloadMap then refer to the manager's own collections, not to copies.
	 */
	private void initList() {
		Logger.log(true, "DownloadService", "onCreate initList");
		this.taskManager = DownloadManager.getInstance();
		this.dbManager = DownloadDbManager.getInstance(this);
		List infos = this.dbManager.loadInfos();
		for (Iterator iterator = infos.iterator(); iterator.hasNext();) {
			DownloadInfo info = (DownloadInfo) iterator.next();
			info.setHandler(this.progressHandler);
			this.taskManager.addInfo(info);
			if((info.status == 5) && (!this.appContext.isInstalled(info.packageName))) {
				info.reset();
			}
		}
		this.downloadList = this.taskManager.infos;
		this.downloadMap = this.taskManager.infoByUrl;
	}

	/**
	 * Sends the device and app identifiers with the download's pid as request 27, and the reply
	 * goes to downloadCallback.
	 */
	private void reportDownloadStat(int pid) {
		HashMap params = new HashMap();
		params.put("udid", this.appContext.getImei());
		params.put("systemId", this.appContext.getBuildVersion());
		params.put("iemi", this.appContext.getImei());
		params.put("ver", this.appContext.getVer());
		params.put("appId", this.appContext.getAppId());
		params.put("userId", this.appContext.getUid());
		params.put("pid", pid + "");
		HttpClient.request(this, 27, downloadCallback, params);
	}

	/**
	 * Reuses one Notification per id from notificationMap and builds its layout on first use. The
	 * content intent is rebuilt on every call, so a later status replaces the earlier action.
	 * Status 4 hides the progress bar, shows the install text, lets a tap clear the notification
	 * and starts installing the apk from the app directory. Any other status sets the bar to
	 * percent out of 100.
	 */
	final void showNotification(int id, int percent, String apk, int status) {
		Notification notification = (Notification) this.notificationMap.get(id);
		if (notification == null) {
			notification = new Notification();
			notification.icon = R.drawable.app_icon;
			RemoteViews contentView = new RemoteViews(this.getPackageName(), R.layout.update_notification);
			contentView.setTextViewText(R.id.tv_app_name_update, "示例应用");
			notification.contentView = contentView;
			notification.flags = 34;
			this.notificationMap.put(id, notification);
		}
		notification.contentIntent = createPendingIntent(id, status, apk);
		if (status == 4) {
			notification.contentView.setViewVisibility(R.id.progressbar_update,
					View.GONE);
			notification.contentView.setViewVisibility(
					R.id.tv_update_install, View.VISIBLE);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			DownloadUtils.installApk(this, StoragePaths.appDir + apk);
		} else {
			notification.contentView.setProgressBar(R.id.progressbar_update,
					100, percent, false);
		}
		this.notificationManager.notify(id, notification);
	}

	final void notifyUiUpdate() {
		Intent intent = new Intent("com.mimevel.client.updateui");
		this.sendBroadcast(intent);
	}

	/**
	 * Sends the same parameters as the download report, but as request 28, and the reply goes to
	 * completeCallback.
	 */
	final void reportInstallStat(int pid) {
		HashMap params = new HashMap();
		params.put("udid", this.appContext.getImei());
		params.put("systemId", this.appContext.getBuildVersion());
		params.put("iemi", this.appContext.getImei());
		params.put("ver", this.appContext.getVer());
		params.put("appId", this.appContext.getAppId());
		params.put("userId", this.appContext.getUid());
		params.put("pid", pid + "");
		HttpClient.request(this, 28, this.completeCallback, params);
	}

	final void startDbSave() {
		startDbSaveThread();
	}

	/**
	 * Starts a DbSaveThread only when none is running, so save requests made while a save is in
	 * progress are not queued.
	 */
	private void startDbSaveThread() {
		if ((this.dbSaveThread == null) || (!this.dbSaveThread.isAlive())) {
			this.dbSaveThread = new DbSaveThread(this);
			this.dbSaveThread.start();
		}
	}

	private void registerReceivers() {
		IntentFilter installFilter = new IntentFilter("com.mimevel.client.install");
		IntentFilter upgradingFilter = new IntentFilter("com.mimevel.client.upgrade.downloading");
		IntentFilter finishFilter = new IntentFilter("com.mimevel.client.upgrade.finish");
		this.registerReceiver(this.taskReceiver, installFilter);
		this.registerReceiver(this.taskReceiver, upgradingFilter);
		this.registerReceiver(this.taskReceiver, finishFilter);

		// PACKAGE_ADDED and PACKAGE_REMOVED broadcasts carry a package data URI, so the filter
		// needs the package scheme to match them.
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
		packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		packageFilter.addDataScheme("package");
		this.registerReceiver(this.packageReceiver, packageFilter);

		IntentFilter networkFilter = new IntentFilter();
		networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		networkFilter.addAction("com.mimevel.client.ismobile");
		this.registerReceiver(this.networkReceiver,
				networkFilter);
	}

	/**
	 * Must mirror registerReceivers, because unregistering a receiver that was never registered
	 * throws IllegalArgumentException.
	 */
	private void unregisterReceivers() {
		this.unregisterReceiver(this.taskReceiver);
		this.unregisterReceiver(this.packageReceiver);
		this.unregisterReceiver(this.networkReceiver);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * appContext is set first because initList uses it to check which packages are installed.
	 */
	@Override
	public void onCreate() {
		this.appContext = AppConfig.getInstance();
		Logger.log(true, "DownloadService", "onCreate");
		this.registerReceivers();
		this.initList();
		this.notificationManager = ((NotificationManager) this.getSystemService(NOTIFICATION_SERVICE));
		this.notificationMap = new HashMap();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Logger.log(true, "DownloadService", "onDestroy");
		this.unregisterReceivers();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log(true, "DownloadService", "onStartCommand");
		if (intent.getAction().equals("com.mimevel.client.download.task")) {
			DownloadInfo info = (DownloadInfo) intent
					.getParcelableExtra("info");
			if (info != null) {
				info.setHandler(this.progressHandler);
				Logger.debug("DownloadService","onStartCommand:" + info.toString());
				// A URL already in the map resumes the existing object. The unparcelled copy is
				// dropped and no new download report is sent.
				if (this.downloadMap.get(info.url) != null) {
					((DownloadInfo) this.downloadMap.get(info.url)).resume();
				} else {
					this.taskManager.addInfo(info);
					info.start();
					reportDownloadStat(info.id);
				}
			}
		}

		if (intent.getAction().equals("com.mimevel.client.upgrade")) {
			DownloadInfo bgInfo = (DownloadInfo) intent
					.getParcelableExtra("info");
			if (bgInfo == null) {
				Logger.error("DownloadService", "bgInfo is null");
				return Service.START_NOT_STICKY;
			}

			// Upgrade downloads are not added to the task manager, and they report progress
			// through upgradeHandler instead of progressHandler.
			bgInfo.setHandler(this.upgradeHandler);
			bgInfo.start();
		}

		if (intent.getAction().equals("com.mimevel.client.download.task.init"));

		// START_NOT_STICKY means the system will not recreate the service with a null intent after
		// it kills the service.
		return Service.START_NOT_STICKY;
	}
}
