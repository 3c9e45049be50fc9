/*
 * Pull-to-refresh handler for the recommended ranking: it marks refreshing so
 * RankRecommendCallback ends the pull state, then requests the data again. Load-more does nothing.
 */
package com.mimevel.client.fragment;

import com.mimevel.client.pulltorefresh.PullCallback;

/**
 * 推荐排行刷新
 */
class RankRecommendRefreshListener implements PullCallback {
	final RankRecommendFragment rankRecommendFragment;

	RankRecommendRefreshListener(RankRecommendFragment fragment) {
		this.rankRecommendFragment = fragment;
	}

	@Override
	public void onRefresh() {
		rankRecommendFragment.refreshing = true;
		rankRecommendFragment.requestData();
	}

	@Override
	public void onLoadMore() {

	}
}
