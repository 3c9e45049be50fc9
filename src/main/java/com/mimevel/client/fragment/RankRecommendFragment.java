/*
 * Shows the recommended game ranking as a pull-to-refresh list, fetching it on first display and
 * reusing the stored response when the view is rebuilt. refreshView runs from onCreateView and
 * from taps on the no-data view: it shows the spinner, then calls requestData if rankData is null,
 * or showList if it is not. RankRecommendCallback fills rankData before calling showList, and
 * RankRecommendRefreshListener sets refreshing before calling requestData. onCreate must run
 * first, because requestData reads userSession.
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
import com.mimevel.client.adapter.RankedAppAdapter;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.data.AppListResponse;
import com.mimevel.client.pulltorefresh.ListViewRefresh;

import java.util.HashMap;

/**
 * 推荐手游排行
 * 
 */
public class RankRecommendFragment extends BaseFragment implements View.OnClickListener {
	View rootView;

	// 推荐排行
	private RankedAppAdapter adapter;
	/**
	 * Last successful response; it stays null until the first request succeeds, and refreshView
	 * uses that to choose between fetching and showing.
	 */
	AppListResponse rankData;
	/**
	 * Set by the refresh listener; the callback clears it on success or error.
	 */
	boolean refreshing = false;// 是否在刷新

	HttpCallback callback = new RankRecommendCallback(this);// 返回监听
	ListViewRefresh listView;// 推荐手游排行列表
	private FrameLayout loadingLayout;// 排行数据加载
	ProgressBar progressBar;// 进度条
	TextView noDataView;// 没有数据
	private AppConfig userSession;

	/**
	 * 加载数据状态操作
	 */
	private void refreshView() {
		// The no-data view is hidden and given this fragment as its click listener, so after a
		// failed load a tap on it runs refreshView again.
		progressBar.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
		noDataView.setOnClickListener(this);
		if (rankData == null) {
			requestData();
		} else {
			showList();
		}
	}

	/** 展示列表 */
	void showList() {
		listView = (ListViewRefresh) rootView.findViewById(R.id.lv_products);
		listView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		// A new adapter is built over rankData.apps on each call and replaces any earlier one.
		adapter = new RankedAppAdapter(getActivity(), R.layout.rank_game_item, rankData.apps);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RankRecommendItemClickListener(this));
		// This listener sets refreshing, so the next result takes the refresh path.
		listView.setOnRefreshListener(new RankRecommendRefreshListener(this));
	}

	/**
	 * 请求数据
	 */
	void requestData() {
		// Request code 31 must match the only case RankRecommendCallback handles. userSession must
		// be set before this runs.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appId", this.userSession.getAppId());
		HttpClient.request(getActivity(), 31, callback, params);
	}

	public void refreshAdapter() {
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.debug("RankOtherFragment", "RankOfflineFragment onCreateView");
		rootView = inflater.inflate(R.layout.rank_on_off_line_fragment, null);
		loadingLayout = (FrameLayout) rootView.findViewById(R.id.loading);
		progressBar = (ProgressBar) loadingLayout.findViewById(R.id.progressbar);
		noDataView = (TextView) loadingLayout.findViewById(R.id.tv_no_data);
		refreshView();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		userSession = AppConfig.getInstance();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_no_data:
			refreshView();
			break;
		}
	}
}
