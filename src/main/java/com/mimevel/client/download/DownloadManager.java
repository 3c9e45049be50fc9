/*
 * Process-wide registry of download tasks, created on the first getInstance call. addInfo
 * registers each task in the list and both maps as one locked step. The other methods find a task
 * by package name, or walk the list, and change its status field: addTask sets 5 and removeTask
 * resets the task. pauseAll pauses every task at status 1, continueAll resumes every task at
 * status 2, and hasDownloadingTask reports whether any task is at status 1.
 */
package com.mimevel.client.download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.mimevel.client.app.Logger;

/**
 * Holds every known DownloadInfo in one list and two maps: by url, and by packageName.
 */
public class DownloadManager {
	private static DownloadManager instance;

	public HashMap infoByUrl;
	public List infos;
	public HashMap infoByPackage;
	/**
	 * Held by addInfo so that the list and both maps are updated together.
	 */
	private Object lock = new Object();

	private DownloadManager() {
		infoByUrl = new HashMap();
		infos = new ArrayList();
		infoByPackage = new HashMap();

	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void addInfo(DownloadInfo info) {

		synchronized (lock) {
			// A second info with the same url or packageName replaces the earlier map entry, while
			// the list keeps both entries.
			infoByUrl.put(info.url, info);
			infos.add(info);
			infoByPackage.put(info.packageName, info);
		}

	}

	public boolean addTask(String packageName) {
		boolean ret = false;
		// Only a registered package is changed; an unknown name logs an error and returns false
		// without creating a task.
		DownloadInfo info = (DownloadInfo) infoByPackage.get(packageName);
		if (info != null) {

			info.status = 5;
			Logger.debug("DownloadManager", "info add." + packageName);
			ret = true;
		} else {
			Logger.error("DownloadManager", "info no found." + packageName);
		}
		return ret;
	}

	/**
	 * Stops at the first task at status 1: with statuses [2, 1, 4] it returns true at the second
	 * entry. An empty list returns false.
	 */
	public boolean hasDownloadingTask() {
		boolean hasTask = false;
		Iterator iterator = infos.iterator();
		while (iterator.hasNext()) {
			DownloadInfo info = (DownloadInfo) iterator.next();
			if (info.status == 1) {
				hasTask = true;
				Logger.debug("DownloadManager", "hasDownloadingTask.");
				return hasTask;
			}
		}
		Logger.debug("DownloadManager", "no DownloadingTask.");
		return hasTask;
	}

	public boolean removeTask(String packageName) {
		boolean ret = false;
		DownloadInfo info = (DownloadInfo) infoByPackage.get(packageName);
		if (info != null) {
			// The task is reset in place and stays in the list and both maps.
			info.reset();
			Logger.debug("DownloadManager", "info Remove." + packageName);
			ret = true;
		} else {
			Logger.error("DownloadManager", "info no found." + packageName);
		}
		return ret;
	}

	public void pauseAll() {
		Logger.debug("DownloadManager", "pauseAllTask");
		Iterator iterator = infos.iterator();
		while (iterator.hasNext()) {
			DownloadInfo info = (DownloadInfo) iterator.next();
			if (info.status == 1) {
				info.pause();

				Logger.debug("DownloadManager",
						"pauseAllTask:" + info.packageName);
			}
		}

	}

	public void continueAll() {
		Logger.debug("DownloadManager", "continueAllTask:");
		Iterator iterator = infos.iterator();
		while (iterator.hasNext()) {
			DownloadInfo info = (DownloadInfo) iterator.next();
			// Only status 2 tasks are resumed; tasks in any other status are left unchanged.
			if (info.status == 2) {
				Logger.debug("DownloadManager", "continueAllTask:"
						+ info.packageName);
				info.resume();
			}
		}

	}
}
