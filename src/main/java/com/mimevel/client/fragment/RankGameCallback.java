/*
 * Receives the results of RankOnlineFragment's game ranking request and updates that fragment's
 * shared fields: onlineData, the refreshing flag, the list and the loading views. Only request
 * method 1 with an AppListResponse is applied; any other method or response type is logged and
 * dropped. On error, the spinner is replaced by the no-data view and any pull refresh in progress
 * is closed.
 */
package com.mimevel.client.fragment;

import android.view.View;

import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.data.AppListResponse;
import com.mimevel.client.app.Logger;

/**
 * 游戏排行请求回调
 */
class RankGameCallback implements HttpCallback {
	final RankOnlineFragment rankGameFragment;

	RankGameCallback(RankOnlineFragment rankOnlineFragment) {
		this.rankGameFragment = rankOnlineFragment;
	}

	@Override
	public void onError(int requestMethod, int httpStatus) {
		rankGameFragment.progressBar.setVisibility(View.GONE);
		rankGameFragment.noDataView.setVisibility(View.VISIBLE);
		// a refresh is ended
		if (rankGameFragment.refreshing) {
			rankGameFragment.refreshing = false;
			rankGameFragment.listView.onRefreshComplete();
		}
		// requestMethod is used as an index into HttpClient.METHOD_NAMES to log a readable method
		// name.
		Logger.error(rankGameFragment.tag, "http request error.method=" + HttpClient.METHOD_NAMES[requestMethod] + " statusCode=" + httpStatus);
	}

	@Override
	public void onSuccess(int requestMethod, Object response) {
		switch (requestMethod) {
		// Method 1 is the only request code this callback applies; any other code falls to the
		// default branch.
		case 1:
			if (response instanceof AppListResponse) {
				AppListResponse resp = (AppListResponse) response;
				// A refresh swaps in the new response, clears the flag and ends the pull state
				// before building the list over it, as a first load does.
				if (rankGameFragment.refreshing) {// 刷新
					rankGameFragment.onlineData = null;
					rankGameFragment.onlineData = resp;
					rankGameFragment.refreshing = false;
					rankGameFragment.listView.onRefreshComplete();
					rankGameFragment.setupList();
				} else {
					rankGameFragment.onlineData = resp;
					rankGameFragment.setupList();
				}
			} else {
				Logger.error(rankGameFragment.tag, "http result error.");
			}
			break;

		default:
			Logger.error(rankGameFragment.tag, "request method error.");
			break;
		}
	}
}
