/*
 * Callback that RefreshListView calls on release-to-refresh and when the footer row appears.
 */
package com.mimevel.client.pulltorefresh;

public interface RefreshListener {
	/***
	 * 下拉刷新
	 */
	public void onRefresh();
	/***
	 * 加载更多
	 */
	public void onLoadMore();
}
