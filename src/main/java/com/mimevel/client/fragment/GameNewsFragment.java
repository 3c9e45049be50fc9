/*
 * Shows a paged list of news for the configured app in a pull-to-refresh list and opens an item's
 * detail on tap. On first display it either requests a page or shows data it already holds.
 * GameNewsListCallback fills gameNews and calls showList. NewsRefreshListener sets page and the
 * isRefresh or isLoadMore flag before calling loadList. A tap requests that item's detail under
 * request code 12 while a loading dialog is shown, and NewsDetailCallback then opens the detail
 * screen.
 */
package com.mimevel.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.adapter.NewsAdapter;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.data.NewsListResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.pulltorefresh.ListViewRefreshMore;

import java.util.HashMap;
import java.util.Map;

/**
 * @Summary   游戏详情页--游戏新闻
 */
public class GameNewsFragment extends BaseFragment implements View.OnClickListener {

      View rootView;

      ListViewRefreshMore listView;
      ProgressBar progressBar;
      TextView emptyText;

      private NewsAdapter adapter;
      NewsListResponse gameNews;

      /**
       * Page number sent as pageIndex. It starts at 1, is reset to 1 on refresh and goes up by one
       * on load-more.
       */
      int page = 1;
      boolean isRefresh = false;
      boolean isLoadMore = false;

      private AppConfig appConfig;
      private FrameLayout loadingLayout;

      private HttpCallback detailCallback = new NewsDetailCallback(this);
      HttpCallback listCallback = new GameNewsListCallback(this);


      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.game_news_fragment,null);
            loadingLayout = (FrameLayout) rootView.findViewById(R.id.loading);
            progressBar = (ProgressBar) loadingLayout.findViewById(R.id.progressbar);
            emptyText = (TextView) loadingLayout.findViewById(R.id.tv_no_data);
            showLoading();
            return rootView;
      }

      private void showLoading() {
            progressBar.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            // The no-data text works as a retry button: a tap on it goes through onClick back into
            // showLoading.
            emptyText.setOnClickListener(this);
            if (gameNews == null) {
                  loadList();
            } else {
                  showList();
            }
      }

     /**
     * show game news list
     */
    final void showList() {
        listView = (ListViewRefreshMore) rootView.findViewById(R.id.advice);
        listView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // A new adapter is built over gameNews.news on each call, so after a refresh the list
        // shows the replaced response.
        adapter = new NewsAdapter(getActivity(), R.layout.game_news_item, gameNews.news);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        listView.setOnRefreshListener(new NewsRefreshListener(this));
    }


    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public void loadDetail(int id){
      showLoadingDialog("加载中");
      Map<String, String> params = new HashMap<String, String>();
      params.put("appId", appConfig.getAppId());
      params.put("id", id+"");
      // The detail request also carries fixed paging values: page 1, size 10.
      params.put("pageIndex", 1+"");
      params.put("pageSize", 10+"");
      HttpClient.request(getActivity(), 12, detailCallback, params);
    }

      /**
       * load game news list
       */
      final void loadList() {
            Map<String, String> params = new HashMap<String, String>();
            // appConfig is assigned only in onCreate, which runs before onCreateView, so this
            // request needs the fragment to have been created.
            params.put("appId", appConfig.getAppId());
            params.put("pageIndex", page+"");
            params.put("pageSize", 10+"");
            HttpClient.request(getActivity(), 11, listCallback, params);
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
            appConfig = AppConfig.getInstance();
            super.onCreate(savedInstanceState);
      }

      @Override
      public void onClick(View v) {
            switch (v.getId()) {
            case R.id.tv_no_data:
                  showLoading();
                  break;
            }
      }


}
