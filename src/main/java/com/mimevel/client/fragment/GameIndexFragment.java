/*
 * Shows the game home screen: a header with an ad gallery driven by a timer task that runs every
 * five seconds, above a product list with a refresh listener. onCreate takes the shared AppConfig,
 * onCreateView inflates the views and sends the first request through loadData, and the reply goes
 * to requestCallback, which is given this fragment. initProductList then builds the header and
 * calls initListView to attach the adapter and listeners. Package-private fields such as
 * pageIndex, the refresh and load-more flags, homeData and the views are shared with the helper
 * callback, listener and task objects built with this fragment.
 */
package com.mimevel.client.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.adapter.AppAdapter;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.common.widget.PicViewPager;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.pulltorefresh.ListViewRefreshMore;
import com.mimevel.client.data.IndexResponse;
import com.mimevel.client.viewpager.CirclePageIndicator;
import com.mimevel.client.viewpager.GalleryPagerAdapter;
import com.mimevel.client.viewpager.ViewPagerIndicator;

import java.util.HashMap;
import java.util.Timer;

public class GameIndexFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Message code that onDestroy removes from autoScrollHandler, so no queued scroll runs after
	 * destroy.
	 */
	static final int AUTO_SCROLL = 2;
	public View rootView;
	private View headerView;

	IndexResponse homeData;

	PicViewPager picPager;
	GalleryPagerAdapter picAdapter;

	private LinearLayout galleryLayout;
	private ViewPagerIndicator pageIndicator;
	ListViewRefreshMore productListView;
	private AppAdapter productAdapter;
	/**
	 * Page number sent with each request, starting at 1.
	 */
	int pageIndex = 1;
	int currentPosition = 0;
	private FrameLayout loadingLayout;

	private AppConfig appContext;
	private GalleryAutoScrollTask slideTask;
	/** The timer's thread runs slideTask; it ends with the task. */
	private Timer slideTimer;
	ProgressBar progressBar;
	TextView noDataView;
	boolean isRefreshing = false;
	boolean isLoadingMore = false;

	HttpCallback requestCallback = new GameIndexListCallback(this);
	Handler autoScrollHandler = new GalleryHandler(this);

	/**
	 * Shows the spinner, hides the no-data view and arms it as a retry button before sending the
	 * request; pageIndex is sent as it stands, not reset.
	 */
	private void loadData() {
		progressBar.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
		noDataView.setOnClickListener(this);
		requestProducts();
	}

	/**
	 * Needs homeData to be loaded and headerView to have been inflated in onCreateView.
	 */
	final void initProductList() {
		Logger.debug(tag, "initProductList");
		productListView = (ListViewRefreshMore) rootView
				.findViewById(R.id.net_game);
		productListView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		productListView.addHeaderView(headerView);
		galleryLayout = (LinearLayout) headerView.findViewById(R.id.liear);
		Drawable draw = galleryLayout.getBackground();
		// Drawable alpha runs from 0 to 255, so 100 leaves the gallery background about 39%
		// opaque.
		draw.setAlpha(100);
		galleryLayout.setBackgroundDrawable(draw);
		picAdapter = new GalleryPagerAdapter(getFragmentManager(), getActivity(),
				homeData.ads, "gallery");
		picPager = (PicViewPager) headerView.findViewById(R.id.pager_gallery);
		picPager.setAdapter(picAdapter);

		// Cancels the previous task and its timer so that a rebuild does not leave an older task
		// also scrolling the gallery, nor an idle timer thread.
		if (slideTask != null) {
			slideTask.cancel();
			slideTimer.cancel();
		}
		slideTimer = new Timer();
		slideTask = new GalleryAutoScrollTask(this);
		// The first run comes 5 s after scheduling, then one every 5 s; the Timer runs the task on
		// its own thread, not the UI thread.
		slideTimer.schedule(slideTask, 5000L, 5000L);

		pageIndicator = (CirclePageIndicator) headerView
				.findViewById(R.id.indicator);
		pageIndicator.setViewPager(picPager);
		picPager.setOnSingleTouchListener(new GalleryClickHandler(this));
		initListView();
	}

	/**
	 * Sends request tag 7 with pageIndex as a decimal string (page 2 becomes "2") and a fixed page
	 * size of 10; the reply arrives in requestCallback.
	 */
	final void requestProducts() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appId", appContext.getAppId());
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", "10");
		HttpClient.request(getActivity(),
				7, requestCallback, params);
	}

	public void initListView() {
		productAdapter = new AppAdapter(getActivity(),
				R.layout.product_item_newui, homeData.apps);
		productListView.setAdapter(productAdapter);
		productListView.setOnRefreshListener(new GameIndexRefreshListener(this));

		productListView.setOnItemClickListener(new AppItemClickListener(this));
	}

	/**
	 * Does nothing until initListView has created the adapter.
	 */
	public void refreshAdapter() {
		if (productAdapter != null) {
			productAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.game_index_fragment, null);
		headerView = inflater.inflate(R.layout.gallery, null);
		loadingLayout = (FrameLayout) rootView.findViewById(R.id.loading);
		progressBar = (ProgressBar) loadingLayout
				.findViewById(R.id.progressbar);
		noDataView = (TextView) loadingLayout.findViewById(R.id.tv_no_data);
		// Runs every time the view is created, so a recreated view sends a new request.
		loadData();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before any view exists, since requestProducts reads the app id from it.
		this.appContext = AppConfig.getInstance();

		super.onCreate(savedInstanceState);
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// slideTimer is assigned together with slideTask, so checking the task also covers the
		// timer.
		if (slideTask != null) {
			slideTask.cancel();
			slideTimer.cancel();
		}
		autoScrollHandler.removeMessages(AUTO_SCROLL);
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
