package com.mimevel.client.fragment;

import com.mimevel.client.pulltorefresh.RefreshCallback;

/**
 * app列表的拉伸刷新 下拉刷新
 */
class GameIndexRefreshListener implements RefreshCallback {


    final GameIndexFragment owner;

    GameIndexRefreshListener(GameIndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Flags are read by GameIndexListCallback to replace or merge the response.
        owner.isRefreshing = true;
        owner.pageIndex = 1;
        owner.requestProducts();
    }

    @Override
    public void onLoadMore() {
        owner.isLoadingMore = true;
        // Incremented before the request, so pageIndex names the page being asked for; after page
        // 1, load-more asks for 2.
        owner.pageIndex++;
        owner.requestProducts();
    }
}
