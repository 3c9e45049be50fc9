/*
 * Receives HTTP results for MainActivity's version check. Errors are only logged. A success with
 * method id 26 that carries an UpgradeResponse either opens the update dialog or logs that the
 * version is current.
 */
package com.mimevel.client.activities;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.UpgradeResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * 主页面请求回调
 * 
 */
class MainRequestListener implements HttpCallback {
	final MainActivity activity;

	MainRequestListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int method, int statusCode) {
		// METHOD_NAMES is indexed by method id, so the id must be within its bounds.
		Logger.error("MainActivity", "http request error." + "method="
				+ HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
	}

	@Override
	public void onSuccess(int method, Object result) {
		// Any other method id, or a result of another type, is only logged as an error and
		// otherwise ignored.
		if (method == 26) {

			if (result instanceof UpgradeResponse) {

				UpgradeResponse response = (UpgradeResponse) result;
				if (response.needUpgrade) {

					Logger.debug("MainActivity", "need to upgrade.");
					// The four versionInfo fields are passed straight through without a null
					// check, so versionInfo must be present whenever needUpgrade is true.
					activity.showUpdateDialog(response.versionInfo.version,
							response.versionInfo.fileSize, response.versionInfo.fileUrl,
							response.versionInfo.description);
				} else {
					Logger.debug("MainActivity", "is newest version.");
				}
			} else {
				Logger.error("MainActivity", "http result error.");
			}
		} else {
			Logger.error("MainActivity", "request method error.");
		}
	}

}
