/*
 * Handles the result of HomeFragment.requestUserData. An error shows a toast and is logged. A
 * success of the expected method and type stores the returned number in the shared AppConfig.
 * Anything else is only logged.
 */
package com.mimevel.client.fragment;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.NumberResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * Receives user data results (method 20). The returned number is passed to
 * AppConfig.setMessageNumber.
 */
class UserDataCallback implements HttpCallback {
	final HomeFragment homeFragment;

	UserDataCallback(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onError(int method, int error) {
		// Unlike the home callback, no view state changes here, so a failed request leaves the
		// screen as it was.
		this.homeFragment.showToast("连接服务器错误");
		Logger.error("HomeFragment",
				"http request onError.method="
						+ HttpClient.METHOD_NAMES[method]
						+ " statusCode="
						+ error);
	}

	@Override
	public void onSuccess(int method, Object data) {
		// Method 20 matches the code requestUserData sends.
		if (20 == method) {
			if (data instanceof NumberResponse) {
				NumberResponse res = (NumberResponse) data;
				Logger.log(true, "HomeFragment",
						"prepare data:" + res.number);
				this.homeFragment.appSession.setMessageNumber(res.number);
			} else {
				Logger.error("HomeFragment", "http result error.");
			}
		} else {
			Logger.error("HomeFragment", "request method error.");
		}

	
	}
}
