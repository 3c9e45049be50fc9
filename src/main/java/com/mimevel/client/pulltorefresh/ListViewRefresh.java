package com.mimevel.client.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RefreshListView whose pull refresh and load-more go to a PullCallback. The owner ends them with
 * stopRefresh (or onRefreshComplete) and stopLoadMore.
 */
public class ListViewRefresh extends RefreshListView implements RefreshListener {

	private PullCallback pullCallback;

	public ListViewRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(PullCallback pullCallback) {
		this.pullCallback = pullCallback;
		setOnRefreshListener(this);
	}

	/**
	 * Same as stopRefresh.
	 */
	public void onRefreshComplete() {
		stopRefresh();
	}

	@Override
	public void onRefresh() {
		pullCallback.onRefresh();
	}

	@Override
	public void onLoadMore() {
		pullCallback.onLoadMore();
	}
}
