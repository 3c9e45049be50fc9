/*
 * Handles replies to ProductListFragment's list request. The fragment's refreshing and loadingMore
 * flags tell a pull-to-refresh, a load-more and the first load apart. A refresh replaces the data
 * and rebuilds the list, a load-more merges the new page and notifies the adapter, and the first
 * load stores the data and shows the list. On failure the active flag is cleared and the list
 * view's refresh or load-more state is ended.
 */
package com.mimevel.client.fragment;

import android.view.View;

import com.mimevel.client.app.Logger;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.data.AppListResponse;

class ProductListCallback implements HttpCallback {
    final ProductListFragment fragment;

    ProductListCallback(ProductListFragment productListFragment) {
        this.fragment = productListFragment;
    }

    @Override
    public void onError(int requestType, int statusCode) {
        fragment.progressBar.setVisibility(View.GONE);
        // Shows the no-data text. Tapping it runs initLoad again. A refresh or a load-more is
        // ended too, and the load-more's page is asked for again.
        fragment.noDataView.setVisibility(View.VISIBLE);
        if (fragment.refreshing) {
            fragment.refreshing = false;
            fragment.productListView.resetHeader();
        } else if (fragment.loadingMore) {
            fragment.loadingMore = false;
            // For example, a failed load of page 3 puts pageIndex back to 2, so the next
            // onLoadMore asks for 3 again.
            fragment.pageIndex--;
            fragment.productListView.onLoadMoreComplete(false);
        }
        Logger.error(fragment.tag, "http request error." + "method=" + HttpClient.METHOD_NAMES[requestType] + " statusCode=" + statusCode);
    }

    @Override
    public void onSuccess(int requestType, Object result) {
        // 5 is the type that requestProducts sends; other types are only logged.
        if (5 == requestType) {
            if (result instanceof AppListResponse) {
                AppListResponse res = (AppListResponse) result;


                // Refresh replaces the whole list and rebinds a new adapter. A short page ends the
                // paging, as on load-more.
                if (fragment.refreshing) {
                    Logger.error(fragment.tag, "json length:" + fragment.productList.apps.size());
                    fragment.productList = res;
                    Logger.error(fragment.tag, "json length:" + fragment.productList.apps.size());
                    fragment.refreshing = false;
                    fragment.productListView.resetHeader();
                    // 10 matches the pageSize sent by requestProducts. A page of 7 passes true,
                    // and a full page of 10 passes false.
                    fragment.productListView.onLoadMoreComplete(res.apps.size() < 10);
                    fragment.showProductList();
                } else if (fragment.loadingMore) {
                    fragment.loadingMore = false;
                    // The existing adapter is kept and only notified, so merge has to update the
                    // list that the adapter was built with.
                    fragment.productList.merge(res);
                    fragment.refreshAdapter();
                    fragment.productListView.onLoadMoreComplete(res.apps.size() < 10);
                } else {
                    // First load: showProductList builds the adapter on these items.
                    fragment.productList = res;
                    //初始化ListView
                    fragment.showProductList();
                }

            } else {
                Logger.error(fragment.tag, "http result error.");
            }
        } else {
            Logger.error(fragment.tag, "request method error.");
        }
    }
}
