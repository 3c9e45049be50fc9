package com.mimevel.client.fragment;

import android.view.View;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.AppListResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * Receives offline ranking results (method 2) for RankOfflineFragment.
 */
class RankOfflineDataCallback implements HttpCallback {
	final RankOfflineFragment offlineFragment;

	RankOfflineDataCallback(RankOfflineFragment offlineFragment) {
		this.offlineFragment = offlineFragment;
	}

	@Override
	public void onError(int method, int error) {
		// On failure the spinner is hidden and the tappable no-data view is shown for a retry; a
		// refresh is ended.
		this.offlineFragment.progressBar.setVisibility(View.GONE);
		this.offlineFragment.noDataView.setVisibility(View.VISIBLE);
		if(this.offlineFragment.refreshing){
			this.offlineFragment.refreshing = false;
			this.offlineFragment.listView.stopRefresh();
		}
		Logger.error("RankOfflineFragment", "http request error.method="+HttpClient.METHOD_NAMES[method]+" statusCode="+error);
	}
	@Override
	public void onSuccess(int method, Object result) {
		if(method==2){
			if(result instanceof AppListResponse){
				AppListResponse newRes = (AppListResponse)result;
				// A pull refresh and the first load both build the list over the new response.
				if(this.offlineFragment.refreshing){
					// 清除原有数据
					this.offlineFragment.offlineData = null;
					this.offlineFragment.offlineData = newRes;
					this.offlineFragment.refreshing = false;
					this.offlineFragment.listView.stopRefresh();
					this.offlineFragment.setupList();
				}else{
					this.offlineFragment.offlineData = newRes;
					this.offlineFragment.setupList();
				}
			}else{
				Logger.error("RankOfflineFragment", "http result error.");
			}
		}else{
			Logger.error("RankOfflineFragment", "request method error.");
		}
	}
}
