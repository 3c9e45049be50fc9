/*
 * A pull down sets refreshing and requests the offline list again, so the callback rebuilds the
 * list and stops the refresh; load more does nothing.
 */
package com.mimevel.client.fragment;

import com.mimevel.client.pulltorefresh.PullCallback;

class RankOfflineRefreshListener implements PullCallback {
	final RankOfflineFragment offlineFragment;

	RankOfflineRefreshListener(RankOfflineFragment offlineFragment) {
		this.offlineFragment = offlineFragment;
	}

	@Override
	public void onRefresh() {
		this.offlineFragment.refreshing = true;
		this.offlineFragment.requestData();
	}

	@Override
	public void onLoadMore() {
	}
}
