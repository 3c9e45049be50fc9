/*
 * Handles the reply to the begin-download HTTP request: a true result for code 27 is logged as
 * success, and any other method code or HTTP failure is logged as an error.
 */
package com.mimevel.client.download;

import com.mimevel.client.app.Logger;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

class DownloadRequestListener implements HttpCallback {
	final DownloadService service;

	DownloadRequestListener(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(int method, Object result) {
		// 27: begin-download request
		if (method == 27) {
			// A code 27 reply must carry a Boolean result; false is not logged.
			Boolean ret = (Boolean) result;
			if (ret.booleanValue()) {
				Logger.debug("DownloadService", "ACTION_BEGINDOWNLOAD onSuccess.");
			}
		} else {
			Logger.error("DownloadService", "request method error.");
		}

	}

	@Override
	public void onError(int method, int statusCode) {
		Logger.error("DownloadService", "http request error.method="
				+ HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
	}
}
