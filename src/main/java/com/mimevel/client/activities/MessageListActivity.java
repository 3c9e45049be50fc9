/*
 * Loads the user's messages via request 21, sending the app id, user id, page index and a page
 * size of 10, with replies going to listListener. initLoading shows the progress bar, hides the
 * no-data view and sends the request. initListView swaps the progress bar for the list, binds the
 * adapter and the click and refresh listeners, then applies read state. markRead sends request 22
 * to markListener. A tap on the no-data view starts loading again.
 */
package com.mimevel.client.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.adapter.MessageAdapter;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.MessageItem;
import com.mimevel.client.data.MessageListResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;
import com.mimevel.client.pulltorefresh.ListViewRefreshMore;

import java.util.HashMap;

/**
 * 消息中心
 */
public class MessageListActivity extends BaseUserActivity implements View.OnClickListener{
	MessageListResponse messageData;
	MessageAdapter messageAdapter;
	ListViewRefreshMore listView;	
	AppConfig appContext;
	int selectedIndex;
	/**
	 * Pages start at 1 and the value is sent as text, so page 2 is sent as "2".
	 */
	int pageIndex=1;
	boolean refreshing=false;
	boolean loadingMore=false;
	HttpCallback listListener=new MessageListRequestListener(this);
	HttpCallback markListener=new MessageDetailRequestListener(this);

	ProgressBar progressBar;
	TextView noDataView;
	
	/**
	 * Sends the message id and type as text together with the app and user ids.
	 */
	void markRead(int id,int type) {
		HashMap params = new HashMap();
		params.put("appId", appContext.getAppId()); 
		params.put("userId", appContext.getUid()); 
		params.put("id", id+""); 
		params.put("type", type+""); 
		HttpClient.request(this, 22, markListener, params);
	}
	
	private void initLoading() {
		progressBar.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
		noDataView.setOnClickListener(this);
		//加载正式数据
		loadPage();
	}
	
	/**
	 * Requires messageData to be filled already, because the adapter is built from
	 * messageData.messages.
	 */
	final void initListView() {
		//有数据，初始化界面       	
		listView=(ListViewRefreshMore) this.findViewById(R.id.listview);
		listView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		messageAdapter=new MessageAdapter(this, R.layout.message_item, messageData.messages);
		listView.setAdapter(messageAdapter);
		listView.setOnItemClickListener(new MessageItemClickListener(this));    	
		listView.setOnRefreshListener(new MessageRefreshListener(this));
		//更新读取状态
		refreshReadState();
	}
	
	final void loadPage() {
		// 发送请求
		HashMap params = new HashMap();
		params.put("appId", appContext.getAppId()); 
		params.put("userId", appContext.getUid()); 
		params.put("pageIndex", pageIndex+"");
		params.put("pageSize", "10");
		HttpClient.request(this, 21, listListener, params);
	}

	/**
	 * Does nothing until initListView has created the adapter. When logged out, a message is
	 * marked read if its id as text, for example "42" for id 42, is in AppConfig's read set. When
	 * logged in, isRead is left as set on each item. The adapter is notified in both cases.
	 */
	public void refreshReadState(){
		// if login,update by server.
		// else get the read states if logined before.
		if(messageAdapter!=null){
			if(!appContext.isLogin()){
				for(int i=0;i<messageData.messages.size();i++){
					if(appContext.getReadMessages().contains(String.valueOf(((MessageItem)messageData.messages.get(i)).id))){
						((MessageItem)messageData.messages.get(i)).isRead=true;
						Logger.debug(true,"MessageActivity", String.valueOf(((MessageItem)messageData.messages.get(i)).id)+" is read.");
					}
				}
			}
			messageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_no_data:
			initLoading();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("MessageActivity", "onCreate()");
		setContentView(R.layout.activity_message);
		appContext=AppConfig.getInstance();
		progressBar=(ProgressBar)findViewById(R.id.progressbar);
		noDataView=(TextView)findViewById(R.id.tv_no_data);
		initLoading();
	}


	@Override
	protected void onResume() {
		// Redraws the list when returning, so isRead changes made while away are shown.
		if(messageAdapter!=null){
			messageAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}
		
}
