package com.mimevel.client.fragment;

import com.mimevel.client.pulltorefresh.PullCallback;

/**
 * 推荐排行刷新
 */
class RankRecommendRefreshListener implements PullCallback {
	final RankRecommendFragment rankOfflineFragment;

	RankRecommendRefreshListener(RankRecommendFragment fragment) {
		this.rankOfflineFragment = fragment;
	}

	@Override
	public void onRefresh() {
		// Set before requesting so the result is treated as a refresh. onLoadMore does nothing.
		rankOfflineFragment.refreshing = true;
		rankOfflineFragment.requestData();
	}

	@Override
	public void onLoadMore() {

	}
}
