/*
 * Turns pull-to-refresh and load-more gestures into MessageListActivity page requests. A refresh
 * resets pageIndex to 1 and a load-more advances it by one; each sets its flag before calling
 * loadPage.
 */
package com.mimevel.client.activities;

import com.mimevel.client.pulltorefresh.RefreshCallback;

/**
 * 刷新事件监听
 * 
 */
class MessageRefreshListener implements RefreshCallback {
	final MessageListActivity activity;

	MessageRefreshListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshing = true;
		activity.pageIndex = 1;
		activity.loadPage();
	}

	@Override
	public void onLoadMore() {
		activity.loadingMore = true;
		activity.pageIndex++;
		activity.loadPage();
	}
}
