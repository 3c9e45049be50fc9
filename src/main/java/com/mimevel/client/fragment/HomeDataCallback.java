/*
 * Receives the home-page response for HomeFragment and decides how its views are built. The first
 * success stores the response and calls setupViews. A success during a pull refresh replaces
 * homeData, ends the refresh and rebuilds the adapters through refreshViews. A response for any
 * other method or of any other type is only logged.
 */
package com.mimevel.client.fragment;

import android.view.View;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.HomeResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

class HomeDataCallback implements HttpCallback {
	final HomeFragment homeFragment;

	HomeDataCallback(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onError(int method, int error) {
		// On failure the spinner is hidden and the tappable no-data view is shown for a retry; a
		// refresh is ended.
		this.homeFragment.progressBar.setVisibility(View.GONE);
		this.homeFragment.noDataView.setVisibility(View.VISIBLE);
		if(this.homeFragment.refreshing){
			this.homeFragment.refreshing = false;
			this.homeFragment.listView.stopRefresh();
		}
		Logger.error("HomeFragment", "http request error.method="+HttpClient.METHOD_NAMES[method]+" statusCode="+error);
	}
	@Override
	public void onSuccess(int method, Object result) {
		// Method 0 is the code requestHome sends.
		if(method==0){
			if(result instanceof HomeResponse){
				HomeResponse newRes = (HomeResponse)result;
				// refreshing is set by HomePullListener.onRefresh; on that path setupViews has
				// already added the header views, so only the data is rebound.
				if(this.homeFragment.refreshing){
					// 清除原有数据
					this.homeFragment.homeData = null;
					this.homeFragment.homeData = newRes;
					this.homeFragment.refreshing = false;
					this.homeFragment.listView.stopRefresh();
					this.homeFragment.refreshViews();
				}else{
					this.homeFragment.homeData = newRes;
					this.homeFragment.setupViews();
				}
			}else{
				Logger.error("HomeFragment", "http result error.");
			}
		}else{
			Logger.error("HomeFragment", "request method error.");
		}
	}
}
