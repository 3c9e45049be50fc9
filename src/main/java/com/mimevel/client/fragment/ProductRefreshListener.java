/*
 * Turns pull-to-refresh gestures on the product list into requests. A refresh flags refreshing and
 * goes back to page 1, and a load-more flags loadingMore and moves to the next page. Both then
 * call requestProducts, and ProductListCallback uses these flags to sort the reply.
 */
package com.mimevel.client.fragment;

import com.mimevel.client.pulltorefresh.RefreshCallback;

class ProductRefreshListener implements RefreshCallback {
    final ProductListFragment fragment;

    ProductRefreshListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshing = true;
        fragment.pageIndex = 1;
        fragment.requestProducts();
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        fragment.loadingMore = true;
        fragment.pageIndex++;
        fragment.requestProducts();
    }
}
