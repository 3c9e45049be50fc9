/*
 * Shows the online ranking list with pull-to-refresh, in the same shape as the offline tab but
 * with request method 1 and its own callback and listeners. onCreateView finds the loading views
 * and calls loadData. loadData requests data when onlineData is null, and otherwise rebuilds the
 * list straight from it. setupList builds the adapter over onlineData.apps and attaches the item
 * click and refresh listeners.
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
import com.mimevel.client.data.AppListResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.pulltorefresh.ListViewRefresh;

import java.util.HashMap;

public class RankOnlineFragment extends BaseFragment implements View.OnClickListener{

	private RankedAppAdapter listAdapter;
	ListViewRefresh listView;
	View rootView;

	/**
	 * Null until a response is stored; loadData tests it to choose between requesting and
	 * rebuilding.
	 */
	AppListResponse onlineData;
	
	private AppConfig appSession;
	
	private FrameLayout loadingLayout;
	ProgressBar progressBar;
	TextView noDataView;
	
	boolean refreshing = false;
	
	/**
	 * Resets the loading views before choosing; when data is cached, setupList hides the spinner
	 * again straight away.
	 */
	private void loadData() {
		progressBar.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
		noDataView.setOnClickListener(this);
		if(onlineData == null){
			requestData();
		}else{
			setupList();
		}
	}

	/**
	 * Creates a fresh adapter on each call and sets the list's item click listener again, which
	 * replaces the previous one rather than adding to it.
	 */
	final void setupList(){
		listView = (ListViewRefresh)rootView.findViewById(R.id.lv_products);
		listView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		listAdapter = new RankedAppAdapter(getActivity(), R.layout.rank_game_item,
				onlineData.apps);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new RankGameItemClickListener(this));
		listView.setOnRefreshListener(new RankGameRefreshListener(this));
	}

	/**
	 * Method 1 selects this tab's data; dataCallback receives the result.
	 */
	final void requestData(){
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("appId", appSession.getAppId());
		HttpClient.request(getActivity(), 1, dataCallback, params);
	}
	
	/**
	 * Redraws through the current adapter only, and does nothing before setupList has created one.
	 */
	public void refreshList(){
		if(listAdapter!=null){
			listAdapter.notifyDataSetChanged();
		}
	}
	
	HttpCallback dataCallback = new RankGameCallback(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.info(tag, "RankOnlineFragment onCreateView");
		rootView = inflater.inflate(R.layout.rank_on_off_line_fragment, null);
		loadingLayout = (FrameLayout) rootView.findViewById(R.id.loading);
		progressBar = (ProgressBar) loadingLayout.findViewById(R.id.progressbar);
		noDataView = (TextView) loadingLayout.findViewById(R.id.tv_no_data);
		loadData();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appSession = AppConfig.getInstance();
		super.onCreate(savedInstanceState);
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
