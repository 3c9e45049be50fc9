/*
 * Handles the reply to the complete-download HTTP request by logging it only: a true result for
 * code 28 is logged as success, while a reply for any other method code or an HTTP failure is
 * logged as an error.
 */
package com.mimevel.client.download;

import com.mimevel.client.app.Logger;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

class CompleteRequestListener implements HttpCallback {
	final DownloadService service;

	CompleteRequestListener(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(int method, Object result) {
		// 28: complete-download request
		if (method == 28) {
			// For code 28 the result must be a Boolean or this cast throws; a false result
			// produces no log at all.
			Boolean ret = (Boolean) result;
			if (ret.booleanValue()) {
				Logger.debug("DownloadService", "ACTION_COMPLETEDOWNLOAD onSuccess.");
			}
		} else {
			Logger.error("DownloadService", "request method error.");
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// The method code indexes METHOD_NAMES, so it must lie inside that array or the lookup
		// throws.
		Logger.error("DownloadService", "http request error.method="
				+ HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
	}
}
