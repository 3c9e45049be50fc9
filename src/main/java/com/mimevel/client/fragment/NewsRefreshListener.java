/*
 * Turns pull-to-refresh gestures into news list requests. A refresh goes back to page 1 and a
 * load-more asks for the next page; each first sets the flag the list callback reads.
 */
package com.mimevel.client.fragment;

import com.mimevel.client.pulltorefresh.RefreshCallback;

/**
 * @Summary   游戏新闻下拉刷新处理
 */
class NewsRefreshListener implements RefreshCallback {


    final GameNewsFragment owner;

    NewsRefreshListener(GameNewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.isRefresh = true;
        owner.page = 1;
        owner.loadList();
    }

    @Override
    public void onLoadMore() {
        owner.isLoadMore = true;
        owner.page++;
        owner.loadList();
    }
}
