/*
 * Parses the SearcModels array of a search reply into AppItem beans in searchResults, clearing
 * earlier results first and logging them afterwards.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.AppItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResponse extends BaseResponse {

	public List searchResults = new ArrayList();

	private void reset() {
		searchResults.clear();
	}

	/**
	 * Logs each result with the appList label, in the order parse added them.
	 */
	public void logSearch() {
		AppItem item;
		for (int i = 0; i < searchResults.size(); i++) {
			item = (AppItem) searchResults.get(i);
			Logger.log(true, tag, "appList:" + item.toString());
		}
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		// A missing SearcModels key throws JSONException and leaves searchResults empty, since
		// reset has already run.
		JSONArray searchJson = resp.getJSONArray("SearcModels");
		JSONObject childJson;
		AppItem item;
		for (int i = 0; i < searchJson.length(); i++) {
			childJson = (JSONObject) searchJson.opt(i);
			item = (AppItem) JsonUtils.fromJson(childJson, AppItem.class);
			searchResults.add(item);
		}
		logSearch();
	}

}
