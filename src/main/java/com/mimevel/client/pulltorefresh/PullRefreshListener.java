/*
 * Single-method callback contract for a refresh request.
 */
package com.mimevel.client.pulltorefresh;

public interface PullRefreshListener {

	public abstract void onRefresh();

}
