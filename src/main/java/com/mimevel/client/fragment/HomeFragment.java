/*
 * Builds the home screen: a header with search, mail and list buttons, and a pull-to-refresh list
 * with two header views (a gallery and a view filled from homeData.openServer) above grid rows.
 * onCreateView wires the header and starts requestHome. HomeDataCallback then stores the response
 * in homeData and calls setupViews on the first load, or refreshViews after a pull refresh. The
 * fragment also observes the shared AppConfig: when notified with 0 while logged in, it requests
 * user data, and UserDataCallback hands the result back to AppConfig.
 */
package com.mimevel.client.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mimevel.client.R;
import com.mimevel.client.adapter.HomeGalleryAdapter;
import com.mimevel.client.adapter.HomeGridAdapter;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.common.ImageLoader;
import com.mimevel.client.common.widget.FlowGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mimevel.client.data.HomeResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.pulltorefresh.ListViewRefresh;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class HomeFragment extends BaseFragment implements View.OnClickListener,ViewSwitcher.ViewFactory,Observer{

	View rootView;
	/**
	 * Kept from onCreateView because setupViews inflates the list headers later, when the response
	 * arrives.
	 */
	LayoutInflater inflater;
	
	FlowGallery gallery;
	HomeGalleryAdapter galleryAdapter;
	
	View headerView;
	RelativeLayout kaifuLayout;
	RelativeLayout kaifuAppLayout;
	ImageView appIconView;
	TextView appNameView;
	TextView appDescriptView;
	/**
	 * Must be set through setCallback before the header view is tapped, because KaifuClickListener
	 * invokes it directly.
	 */
	KaifuCallback kaifuCallback;
	
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	private LinearLayout header;
	private Button searchButton;
	private Button mailButton;
	private Button listButton;
	private View galleryView;
	ListViewRefresh listView;
	private HomeGridAdapter listAdapter;
	
	/**
	 * Latest home response, null until the first success; every update method reads it, so none
	 * may run before HomeDataCallback stores it.
	 */
	HomeResponse homeData;
	
	private FrameLayout loadingLayout;
	ProgressBar progressBar;
	TextView noDataView;
	
	/**
	 * Used for the first load and for each tap on the no-data view. It resets the loading views to
	 * the spinner and sends a new request. The no-data listener is attached here so the retry path
	 * works.
	 */
	private void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
		noDataView.setOnClickListener(this);
		requestHome();
	}

	
	/**
	 * 第一次加载后设置各view的数据
	 */
	final void setupViews(){
		galleryView = inflater.inflate(R.layout.home_imageswitcher, null);
		headerView = inflater.inflate(R.layout.home_server_view, null);
		gallery = (FlowGallery)galleryView.findViewById(R.id.gallery);
		
		// The list is shown only once data exists, and the spinner shown by showLoading is hidden
		// at the same time.
		listView = (ListViewRefresh)rootView.findViewById(R.id.list);
		listView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		// The gallery is added first, so it sits above headerView in the list.
		listView.addHeaderView(galleryView);
		listView.addHeaderView(headerView);
		listView.setOnRefreshListener(new HomePullListener(this));

		kaifuLayout = (RelativeLayout) headerView.findViewById(R.id.iv_kaifu);
		kaifuAppLayout = (RelativeLayout) headerView.findViewById(R.id.kaifu_app);
		appIconView = (ImageView) headerView.findViewById(R.id.app_icon);
		appNameView = (TextView) headerView.findViewById(R.id.app_name);
		appDescriptView = (TextView) headerView.findViewById(R.id.app_descript);

		// Each update reads homeData, which HomeDataCallback assigns before calling this method.
		updateGallery();
		updateList();
		updateKaifu();
		
	}

	private void setupHeader() {
		header = (LinearLayout)rootView.findViewById(R.id.header);
		searchButton = (Button)header.findViewById(R.id.home_search);
		mailButton = (Button)header.findViewById(R.id.home_mail);
		listButton = (Button)header.findViewById(R.id.home_list);
		searchButton.setOnClickListener(new SearchClickListener(this));
		mailButton.setOnClickListener(new MessageClickListener(this));
		listButton.setOnClickListener(new SettingClickListener(this));
	}

	private void updateGallery() {
		// The adapter is created when none is held; refreshViews drops it for a new response.
		if(galleryAdapter==null){
			galleryAdapter = new HomeGalleryAdapter(getActivity(), homeData.focusAds);
			gallery.setAdapter(galleryAdapter);
			gallery.setAnimationDuration(1500);
			gallery.setOnItemClickListener(new GalleryItemClickListener(this));
			// Starts the gallery at the middle item: for 5 ads, 5/2 = 2 selects the third; an
			// empty list selects 0.
			gallery.setSelection(homeData.focusAds.size()/2);
		}
		galleryAdapter.notifyDataSetChanged();
	}

	private void updateList() {
		if (listAdapter == null) {
			listAdapter = new HomeGridAdapter(getActivity(), R.layout.home_item, homeData.gridRows, this);
			listView.setAdapter(listAdapter);
		}
		listAdapter.notifyDataSetChanged();
	}
	
	/**
	 * True only between a pull (HomePullListener.onRefresh) and the next response or error, which
	 * both clear it; it selects refreshViews over setupViews.
	 */
	boolean refreshing = false;//是否正在刷新
	/**
	 * 加载数据
	 */
	final void requestHome(){
		// Method 0 is the only code HomeDataCallback.onSuccess accepts.
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("appId", appSession.getAppId());
		HttpClient.request(getActivity(), 0, homeCallback, params);
	}
	
	/**
	 * One callback object serves every home request, both the first load and later refreshes.
	 */
	HttpCallback homeCallback = new HomeDataCallback(this);
	
	/**
	 * Needs setupViews to have run once, since the gallery, listView and header fields used here
	 * are found there.
	 */
	final void refreshViews(){
		// the adapters hold the old response's lists: new ones are made over the new response
		galleryAdapter = null;
		listAdapter = null;
		updateGallery();
		updateList();
		updateKaifu();
	}
	
	@Override
	public View makeView() {
		// ViewSwitcher.ViewFactory hook that builds a full-size black image view with its image
		// scaled to fit and centred.
		ImageView iv = new ImageView(getActivity());   
		    iv.setBackgroundColor(Color.BLACK);   
		    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);   
		    iv.setLayoutParams(new FrameLayout.LayoutParams(   
		    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return iv;
	}

	public void updateKaifu(){
		// Returns early when the response has no openServer entry, or when setupViews has not yet
		// found the header views.
		if(homeData.openServer==null||kaifuLayout==null){
			return;
		}
		imageLoader.displayImage(homeData.openServer.iconUrl, appIconView, displayOptions);
		appNameView.setText(homeData.openServer.name);
		appDescriptView.setText(homeData.openServer.time);
		
		kaifuLayout.setOnClickListener(new KaifuClickListener(this));

		kaifuAppLayout.setOnClickListener(new KaifuAppClickListener(this));
	}
	
	/**
	 * Shared AppConfig singleton taken in onCreate; it supplies the request parameters and is the
	 * observable this fragment watches.
	 */
	AppConfig appSession;
	
	/**
	 * 请求用户数据
	 */
	public void requestUserData(){
		// Method 20 is the code UserDataCallback accepts; ids carries the read message ids held by
		// AppConfig.
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("appId", appSession.getAppId());
		params.put("userId", appSession.getUid());
		params.put("ids", appSession.getReadMessageIds());
		HttpClient.request(getActivity(), 20, userDataCallback, params);
	}

	private HttpCallback userDataCallback = new UserDataCallback(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.info("HomeFragment", "HomeFragment onCreateView");
		rootView = inflater.inflate(R.layout.home_frgment, null);
		this.inflater = inflater;
		
		setupHeader();
		loadingLayout = (FrameLayout) rootView.findViewById(R.id.loading);
		progressBar = (ProgressBar) loadingLayout.findViewById(R.id.progressbar);
		noDataView = (TextView) loadingLayout.findViewById(R.id.tv_no_data);
		showLoading();
		
		return rootView;
	}
	
	public void setCallback(KaifuCallback callback){
		this.kaifuCallback = callback;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		appSession = AppConfig.getInstance();
		// Registered here and removed in onDestroy, so notifications stop once the fragment is
		// destroyed.
		appSession.addObserver(this);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		appSession.deleteObserver(this);
		super.onDestroy();
	}
	/**
	 * HomePullListener.onLoadMore posts message 1 here after a delay to end the load-more state.
	 */
	Handler refreshHandler = new RefreshHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_no_data:
			showLoading();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Observers must be notified with an Integer code; any other argument type throws
		// ClassCastException. Only code 0 does work, and only while logged in.
		switch ((Integer)data) {
		case 0:
			// 请求用户数据
			if(appSession.isLogin()){
				requestUserData();
			}
			break;
		default:
			break;
		}
		Logger.info("HomeFragment", "update:"+data.toString());
	}
}
