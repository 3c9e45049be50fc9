package com.mimevel.client.fragment;

import android.view.View;

import com.mimevel.client.app.Logger;
import com.mimevel.client.data.NewsListResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

/**
 * @Summary   游戏资讯news刷新回调
 */
class GameNewsListCallback implements HttpCallback {

    /**
     * Mirrors GameIndexListCallback: refresh replaces, load-more merges, otherwise a first load.
     */
    final GameNewsFragment owner;

    GameNewsListCallback(GameNewsFragment owner) {
        this.owner = owner;
    }

    @Override

    public void onError(int method, int statusCode) {
        // Any failure hides the spinner and shows the tappable no-data text for retry. A refresh
        // or a load-more is ended too, and the load-more's page is asked for again.
        owner.progressBar.setVisibility(View.GONE);
        owner.emptyText.setVisibility(View.VISIBLE);
        if (owner.isRefresh) {
            owner.isRefresh = false;
            owner.listView.resetHeader();
        } else if (owner.isLoadMore) {
            owner.isLoadMore = false;
            owner.page--;
            owner.listView.onLoadMoreComplete(false);
        }
        Logger.error(owner.tag, "http request error.method=" + HttpClient.METHOD_NAMES[method] + " statusCode=" + statusCode);
    }

    @Override
    public void onSuccess(int method, Object data) {
        if (11 == method) {
            if (data instanceof NewsListResponse) {
                NewsListResponse resp = (NewsListResponse) data;
                if (owner.isRefresh){
                    owner.gameNews=null;
                    owner.gameNews=resp;
                    owner.isRefresh=false;
                    owner.listView.resetHeader();
                    // a short first page ends the paging, as on load-more
                    owner.listView.onLoadMoreComplete(resp.news.size() < 10);
                    owner.showList();
                }else if (owner.isLoadMore) {
                    owner.isLoadMore = false;
                    owner.gameNews.merge(resp); //merge list
                    owner.refreshAdapter();
                    //check if this load means nomore
                    boolean nomore = resp.news.size() < 10;
                    owner.listView.onLoadMoreComplete(nomore);

                } else {
                    // First load with neither flag set.
                    owner.gameNews = resp;
                    owner.showList();
                }
            } else {
                Logger.error(owner.tag, "http result error.");
            }
        } else {
            Logger.error(owner.tag, "request method error.");
        }
    }

}
