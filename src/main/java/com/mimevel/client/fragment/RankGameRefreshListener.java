/*
 * Pull-to-refresh handler for the game ranking list: it sets refreshing before requesting again,
 * so RankGameCallback takes its refresh path. Load-more does nothing.
 */
package com.mimevel.client.fragment;

import com.mimevel.client.pulltorefresh.PullCallback;

/**
 * 游戏排行刷新
 */
class RankGameRefreshListener implements PullCallback {
	final RankOnlineFragment rankGameFragment;

	RankGameRefreshListener(RankOnlineFragment rankOnlineFragment) {
		this.rankGameFragment = rankOnlineFragment;
	}

	@Override
	public void onRefresh() {
		rankGameFragment.refreshing = true;
		rankGameFragment.requestData();
	}

	@Override
	public void onLoadMore() {

	}
}
