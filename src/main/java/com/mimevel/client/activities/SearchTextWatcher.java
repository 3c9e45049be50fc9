package com.mimevel.client.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框输入监听
 */
class SearchTextWatcher implements TextWatcher {

	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each change sets the suggestion list on the search box again.
		activity.initSuggestions();
	}
}
