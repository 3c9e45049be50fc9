/*
 * Callback contract with one method for refresh and one for load-more.
 */
package com.mimevel.client.pulltorefresh;

public interface LoadCallback {
	
	void onRefresh();
	void onLoadMore();
	
}
