package com.mimevel.client.fragment;

import android.view.View;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.IndexResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * 首页刷新回调
 */
class GameIndexListCallback implements HttpCallback {

    /**
     * Handles method 7; isRefreshing and isLoadingMore on the owner decide whether the response
     * replaces, extends or first fills homeData.
     */
    final GameIndexFragment owner;

    GameIndexListCallback(GameIndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int method, int statusCode) {
        // On failure the spinner is swapped for the no-data view, whatever mode was active. A
        // refresh or a load-more is ended too, and the load-more's page is asked for again.
        owner.progressBar.setVisibility(View.GONE);
        owner.noDataView.setVisibility(View.VISIBLE);
        if (owner.isRefreshing) {
            owner.isRefreshing = false;
            owner.productListView.resetHeader();
        } else if (owner.isLoadingMore) {
            owner.isLoadingMore = false;
            owner.pageIndex--;
            owner.productListView.onLoadMoreComplete(false);
        }
        Logger.error(owner.tag, "http request error.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
    }

    @Override
    public void onSuccess(int method, Object data) {
        if (7 == method) {
            if (data instanceof IndexResponse) {
                IndexResponse resp = (IndexResponse) data;
                // Pull-to-refresh: the response replaces homeData outright and the list is
                // rebuilt.
                if (owner.isRefreshing) {
                    owner.homeData = null;
                    owner.homeData = resp;
                    owner.isRefreshing = false;
                    owner.productListView.resetHeader();
                    // a short first page ends the paging, as on load-more
                    owner.productListView.onLoadMoreComplete(resp.apps.size() < 10);
                    owner.picAdapter.notifyDataSetChanged();
                    owner.initListView();
                    owner.refreshAdapter();
                } else if (owner.isLoadingMore) {
                    owner.isLoadingMore = false;

                    // Load-more appends to the existing data, so homeData must already hold an
                    // earlier page.
                    owner.homeData.merge(resp); //merge list
                    owner.refreshAdapter();

                    //check if this load means nomore
                    boolean nomore = resp.apps.size() < 10;
                    // A page shorter than 10 items is taken as the last one; e.g. 7 apps ends
                    // paging.
                    owner.productListView.onLoadMoreComplete(nomore);
                } else {
                    // First load with neither flag set.
                    owner.homeData = resp;
                    owner.initProductList();
                }
            } else {
                Logger.error(owner.tag, "http result error.");
            }
        } else {
            Logger.error(owner.tag, "request method error.");
        }
    }


}
