/*
 * Another refresh and load-more pair with identical method signatures.
 */
package com.mimevel.client.pulltorefresh;

public interface RefreshCallback {
	void onRefresh();
	void onLoadMore();
}
