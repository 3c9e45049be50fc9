/*
 * Turns download messages into user notifications on the handler's thread. Codes 1, 4 and 6 each
 * call showNotification with the id, percent and file name from the message bundle, and code 4
 * also shows a long toast. Other codes are ignored.
 */
package com.mimevel.client.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mimevel.client.app.Logger;

class NotifyHandler extends Handler {
	final DownloadService service;

	NotifyHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {

		// Missing bundle keys read as 0 or null, and those values are passed on unchanged.
		int id = msg.getData().getInt("id");
		int percent = msg.getData().getInt("percent");
		String fileName = msg.getData().getString("filename");

		switch (msg.what) {
		case 1:
			Logger.debug("DownloadService",
					"bgHandler start download:id=" + id);
			service.showNotification(id, percent, fileName, 1);
			break;
		case 4:
			Logger.debug("DownloadService", "bgHandler finish");
			service.showNotification(id, percent, fileName, 4);
			Toast.makeText(service.getApplicationContext(), "下载完成", Toast.LENGTH_LONG).show();
			break;
		case 6:
			Logger.debug("DownloadService", "bgHandler update:" + percent);
			service.showNotification(id, percent, fileName, 6);
			break;
		default:
		}
	}
}
