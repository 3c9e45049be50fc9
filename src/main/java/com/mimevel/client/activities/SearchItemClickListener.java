/*
 * Opens the page of a tapped search result by passing that row's pid to
 * SearchActivity.requestPage.
 */
package com.mimevel.client.activities;

import android.view.View;
import android.widget.AdapterView;

import com.mimevel.client.bean.AppItem;

/**
 * 点击搜索项事件
 * 
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position indexes searchResults directly, so the list rows must line up
		// one-to-one with that list.
		activity.requestPage(((AppItem) activity.searchResult.searchResults.get(position)).pid);

	}
}
