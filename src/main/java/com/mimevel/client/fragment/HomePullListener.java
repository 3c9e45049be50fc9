/*
 * Connects the list's pull gestures to HomeFragment: a pull down marks refreshing and requests
 * home data again, while load more only posts message 1 so RefreshHandler ends it two seconds
 * later.
 */
package com.mimevel.client.fragment;

import com.mimevel.client.pulltorefresh.PullCallback;

class HomePullListener implements PullCallback {
	final HomeFragment homeFragment;

	HomePullListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onRefresh() {
		this.homeFragment.refreshing = true;
		this.homeFragment.requestHome();
	}

	@Override
	public void onLoadMore() {
		this.homeFragment.refreshHandler.sendEmptyMessageDelayed(1,
				2000);
	}
}
