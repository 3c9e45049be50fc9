/*
 * Lists game gifts page by page with refresh and load-more. loadData shows the spinner, returns to
 * page 1 and calls requestGifts; GiftRequestCallback then stores giftList and calls initList, or
 * merges further pages, using the isRefreshing and isLoadingMore flags that GiftRefreshListener
 * sets. onRefresh and onRetry go through loadData without setting either flag, so their result is
 * handled as a first load that rebuilds the adapter.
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
import com.mimevel.client.adapter.GiftListAdapter;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.pulltorefresh.ListViewRefreshMore;
import com.mimevel.client.data.GiftListResponse;

import java.util.HashMap;

public class GiftFragment extends BaseFragment implements View.OnClickListener {

	private GiftListAdapter giftAdapter;
	HttpCallback requestCallback = new GiftRequestCallback(this);
	private View rootView;
	ListViewRefreshMore giftListView;

	GiftListResponse giftList;
	int pageIndex = 1;
	boolean isRefreshing = false;
	boolean isLoadingMore = false;

	private FrameLayout loadingLayout;

	AppConfig appContext;

	ProgressBar progressBar;
	TextView noDataView;

	private void loadData() {
		progressBar.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
		noDataView.setOnClickListener(this);
		pageIndex = 1;
		requestGifts();
	}

	/**
	 * Runs on each first load and each pull-to-refresh result, making a new adapter over the
	 * current giftList.gifts and new listeners every time.
	 */
	final void initList() {
		giftListView = (ListViewRefreshMore) rootView
				.findViewById(R.id.get_gift);
		giftListView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		giftAdapter = new GiftListAdapter(getActivity(), R.layout.get_gift_style,
				giftList.gifts, this);
		giftListView.setAdapter(giftAdapter);
		giftListView.setOnRefreshListener(new GiftRefreshListener(this));

		giftListView.setOnItemClickListener(new GiftItemClickListener(this));
	}

	final void requestGifts() {
		HashMap<String, String> params = new HashMap<String, String>();
		// userId is sent only for a signed-in user; requests made without login leave it out.
		if (appContext.isLogin()) {
			params.put("userId", appContext.getUid());
		}
		params.put("appId", appContext.getAppId());
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", "10");
		// Tag 9 must match the tag that GiftRequestCallback.onSuccess accepts.
		HttpClient.request(getActivity(), 9, requestCallback,
				params);
	}
	
	public void onRefresh() {
		loadData();
	}

	public void onRetry() {
		loadData();
	}

	/**
	 * Used after a load-more merge; does nothing before initList has made the adapter.
	 */
	public void refreshAdapter() {
		if (giftAdapter != null) {
			giftAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.game_gift_fragment, null);
		loadingLayout = (FrameLayout) rootView.findViewById(R.id.loading);
		progressBar = (ProgressBar) loadingLayout
				.findViewById(R.id.progressbar);
		noDataView = (TextView) loadingLayout.findViewById(R.id.tv_no_data);
		loadData();
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here, before onCreateView calls loadData, because requestGifts reads it.
		this.appContext = AppConfig.getInstance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_no_data:
			loadData();
			break;
		default:
			break;
		}

	}
}
