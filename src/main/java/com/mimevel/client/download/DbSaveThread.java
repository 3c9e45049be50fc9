/*
 * Background thread that waits three seconds and then hands the service's whole download list to
 * its database manager to be saved.
 */
package com.mimevel.client.download;

import com.mimevel.client.app.Logger;

class DbSaveThread extends Thread {
	final DownloadService service;

	DbSaveThread(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			// An interrupt during the wait only prints the trace, and the save still runs.
			sleep(3 * 1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		service.dbManager.saveInfos(service.downloadList);
		Logger.debug("DownloadService",
				"updateDBThread:dbManager.saveInfos");
	}
}
