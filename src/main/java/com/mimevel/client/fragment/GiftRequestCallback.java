package com.mimevel.client.fragment;

import android.view.View;

import com.mimevel.client.app.Logger;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.data.GiftListResponse;

/**
 * Routes the gift list response into GiftFragment. Which fragment flag is set decides whether the
 * list is replaced or appended to.
 */
class GiftRequestCallback implements HttpCallback {
	final GiftFragment fragment;
	
	GiftRequestCallback(GiftFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onError(int requestTag, int httpCode) {
		// On failure the tappable no-data view replaces the spinner so the user can retry. A
		// refresh or a load-more is ended too, and the load-more's page is asked for again.
		fragment.progressBar.setVisibility(View.GONE);
		fragment.noDataView.setVisibility(View.VISIBLE);
		if (fragment.isRefreshing) {
			fragment.isRefreshing = false;
			fragment.giftListView.resetHeader();
		} else if (fragment.isLoadingMore) {
			fragment.isLoadingMore = false;
			fragment.pageIndex--;
			fragment.giftListView.onLoadMoreComplete(false);
		}
		Logger.error(fragment.tag, "http request error."
				+ "method="
				+ HttpClient.METHOD_NAMES[requestTag]
				+ " statusCode=" + httpCode);
	}

	@Override
	public void onSuccess(int requestTag, Object httpResult) {

		if (9 == requestTag) {

			if (httpResult instanceof GiftListResponse) {
				GiftListResponse giftListResponse = (GiftListResponse) httpResult;
				// Refresh replaces the list and rebuilds the adapter. GiftRefreshListener has
				// already reset pageIndex to 1.
				if (fragment.isRefreshing) {
					fragment.giftList = null;
					fragment.giftList = giftListResponse;
					fragment.isRefreshing = false;
					fragment.giftListView.resetHeader();
					// a short first page ends the paging, as on load-more
					fragment.giftListView.onLoadMoreComplete(giftListResponse.gifts.size() < 10);
					fragment.initList();

				} else if (fragment.isLoadingMore) {
					// Load-more appends to the existing giftList, so a first page must already be
					// loaded.
					fragment.isLoadingMore = false;
					fragment.giftList.merge(giftListResponse);

					fragment.refreshAdapter();
					// fewer than a full page means the last page was reached
					boolean isLastPage = giftListResponse.gifts.size() < 10;
					fragment.giftListView.onLoadMoreComplete(isLastPage);
				} else {
					// With neither flag set, this is the first load started by loadData.
					fragment.giftList = giftListResponse;
					fragment.initList();
				}

			} else {
				Logger.error(fragment.tag, "http result error.");
			}
		} else {
			Logger.error(fragment.tag, "request method error.");
		}
	}
	
}
