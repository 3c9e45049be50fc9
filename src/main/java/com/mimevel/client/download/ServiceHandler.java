/*
 * Maps download status messages to service work. Every handled code refreshes the UI, codes 2, 4
 * and 6 also start a database save, and a finish (4) reports an install statistic for the
 * message's id.
 */
package com.mimevel.client.download;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {
	final DownloadService service;

	ServiceHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {

		int id = msg.getData().getInt("id");
		msg.getData().getInt("percent");
		msg.getData().getString("filename");

		// message codes sent by DownloadInfo: 1 start, 2 paused, 4 finished, 6 progress
		switch (msg.what) {
		case 1:
			service.notifyUiUpdate();
			break;
		case 2:
			service.startDbSave();
			service.notifyUiUpdate();
			break;
		case 4:
			service.startDbSave();
			service.notifyUiUpdate();
			// The id comes from the bundle and is 0 when the sender left it out.
			service.reportInstallStat(id);
			break;
		case 6:
			service.notifyUiUpdate();
			service.startDbSave();
			break;
		default:
		}
	}
}
