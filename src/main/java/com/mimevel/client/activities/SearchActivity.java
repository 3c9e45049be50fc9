/*
 * Searches the server for apps by a typed keyword and shows the matches in a grid. A click on the
 * search button reads the input, shows a loading indicator and sends the request with
 * searchCallback. showResults then switches between the result grid and the no-result text based
 * on searchResult. The suggestion adapter is attached to the input while the views are set up.
 */
package com.mimevel.client.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.adapter.AppListAdapter;
import com.mimevel.client.app.AppConfig;
import com.mimevel.client.app.Logger;
import com.mimevel.client.data.SearchResponse;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.util.HashMap;

/**
 * 搜索界面
 */

public class SearchActivity extends BaseUserActivity implements
		View.OnClickListener {
	private AppConfig appContext;
	private ArrayAdapter suggestAdapter;
	private AutoCompleteTextView searchInput;
	private TextView noResultText;
	private GridView resultGrid;
	private AppListAdapter resultAdapter;
	SearchResponse searchResult;
	/**
	 * Built in the field initializer, so it holds this activity from construction, and the same
	 * callback instance is reused for every search.
	 */
	HttpCallback searchCallback = new SearchRequestListener(this);
	private ImageButton searchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		/**
		 * 获取Application用于获取 用户信息，AppInfo等数据
		 */
		appContext = AppConfig.getInstance();
		initArgs();
		initViews();
	}

	private void initArgs() {

	}

	private void initViews() {
		searchInput = (AutoCompleteTextView) findViewById(R.id.auto);
		resultGrid = (GridView) findViewById(R.id.search_grid);
		noResultText = (TextView) findViewById(R.id.tv_no_result);
		searchButton = (ImageButton) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		initSuggestions();
	}
	
	
	/**
	 * Requires searchResult to be set before it is called. Each call builds a fresh AppListAdapter
	 * and a fresh item listener, replacing the earlier ones. With zero results the grid is hidden
	 * and only the no-result text is visible.
	 */
	final void showResults() {
		if (searchResult.searchResults.size() > 0) {
			noResultText.setVisibility(View.GONE);
			resultGrid.setVisibility(View.VISIBLE);
			resultAdapter = new AppListAdapter(this,
					R.layout.search_result_grid, searchResult.searchResults);
			resultGrid.setAdapter(resultAdapter);
			resultGrid.setOnItemClickListener(new SearchItemClickListener(this));
		} else {
			noResultText.setVisibility(View.VISIBLE);
			resultGrid.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置搜索框默认提示
	 */
	public void initSuggestions() {
		Logger.log(tag, "setPrefsTips");
		searchInput.setAdapter(suggestAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_search:
			String key = searchInput.getText().toString();
			// An empty input sends nothing and shows no loading indicator. Text made only of
			// spaces is not empty here, so it is still searched.
			if (!TextUtils.isEmpty(key)) {
				showLoading("搜索中");
				doSearch(key);
			}
			break;
		}

	}

	private void doSearch(String key) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appId", appContext.getAppId());
		params.put("key", key);
		// Only page 1 is requested, with a page size of 16; no later page is asked for here.
		params.put("pageIndex", "1");
		params.put("pageSize", "16");

		HttpClient.request(this, 6, searchCallback, params);
	}
}
