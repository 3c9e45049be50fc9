/*
 * Refresh and load-more callback pair, with the same signatures as LoadCallback.
 */
package com.mimevel.client.pulltorefresh;

public interface PullCallback {
	void onRefresh();
	void onLoadMore();
}
