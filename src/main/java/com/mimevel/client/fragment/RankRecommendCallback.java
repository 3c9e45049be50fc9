package com.mimevel.client.fragment;

import android.view.View;

import com.mimevel.client.app.Logger;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.data.AppListResponse;

/**
 * 推荐手游排行请求回调
 */
class RankRecommendCallback implements HttpCallback {
	/**
	 * Callback for the recommended ranking request. It accepts only method 31, the code requestData
	 * sends.
	 */
	final RankRecommendFragment rankRecommendFragment;

	RankRecommendCallback(RankRecommendFragment fragment) {
		this.rankRecommendFragment = fragment;
	}

	@Override
	public void onError(int requestMethod, int httpStatus) {
		// requestMethod indexes HttpClient.METHOD_NAMES. Showing the no-data view lets the user
		// tap to retry. A refresh is ended.
		rankRecommendFragment.progressBar.setVisibility(View.GONE);
		rankRecommendFragment.noDataView.setVisibility(View.VISIBLE);
		if (rankRecommendFragment.refreshing) {
			rankRecommendFragment.refreshing = false;
			rankRecommendFragment.listView.onRefreshComplete();
		}
		Logger.error("RankOtherFragment", "http request error.method=" + HttpClient.METHOD_NAMES[requestMethod] + " statusCode=" + httpStatus);
	}

	@Override
	public void onSuccess(int requestMethod, Object response) {
		switch (requestMethod) {
		case 31:
			if (response instanceof AppListResponse) {
				AppListResponse resp = (AppListResponse) response;
				// The refresh path replaces rankData, clears the flag and ends the pull state. It
				// then builds the list over the new data, as a first load does.
				if (rankRecommendFragment.refreshing) {// 刷新
					rankRecommendFragment.rankData = null;
					rankRecommendFragment.rankData = resp;
					rankRecommendFragment.refreshing = false;
					rankRecommendFragment.listView.onRefreshComplete();
					rankRecommendFragment.showList();
				} else {
					rankRecommendFragment.rankData = resp;
					// A first load builds the list view, adapter and listeners.
					rankRecommendFragment.showList();
				}
			} else {
				Logger.error("RankOtherFragment", "http result error.");
			}
			break;

		default:
			Logger.error("RankOtherFragment", "request method error.");
			break;
		}
	}
}
