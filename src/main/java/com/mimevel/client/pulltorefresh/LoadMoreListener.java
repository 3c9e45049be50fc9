/*
 * Single-method callback, invoked to request that more be loaded.
 */
package com.mimevel.client.pulltorefresh;

public abstract interface LoadMoreListener {
	public abstract void onLoadMore();
}
