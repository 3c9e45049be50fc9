package com.mimevel.client.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView whose retry (RetryClickListener) asks its LoadMoreListener for the failed page again.
 */
public class CustomListView extends ListView {

	private LoadMoreListener loadMoreListener;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	void retry() {
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}
}
