/*
 * Maps list gestures to gift requests: refresh sets isRefreshing and restarts at page 1, load-more
 * sets isLoadingMore and asks for the next page; GiftRequestCallback reads those flags.
 */
package com.mimevel.client.fragment;

import com.mimevel.client.pulltorefresh.RefreshCallback;

class GiftRefreshListener implements RefreshCallback {
	final GiftFragment fragment;
	
	GiftRefreshListener(GiftFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.isRefreshing = true;
		fragment.pageIndex = 1;
		fragment.requestGifts();
		
	}

	@Override
	public void onLoadMore() {
		fragment.isLoadingMore = true;
		fragment.pageIndex += 1;		
		fragment.requestGifts();
		
	}
}
