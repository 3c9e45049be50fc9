/*
 * Parses an AppList JSON array into AppItem beans held in apps. Parse replaces the list's
 * contents, while merge appends another response's items so pages can be accumulated.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.AppItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListResponse extends BaseResponse {

	public List apps = new ArrayList();

	public void clearApps() {
		apps.clear();
	}

	/**
	 * Appends resp's items after this one's. Because parse clears apps, each new page is parsed
	 * into its own instance and then merged here.
	 */
	public void merge(AppListResponse resp) {
		apps.addAll(resp.apps);
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.clearApps();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		JSONArray appListJson = resp.getJSONArray("AppList");
		JSONObject childJson;
		AppItem item;
		for (int i = 0; i < appListJson.length(); i++) {
			childJson = (JSONObject) appListJson.opt(i);
			item = (AppItem) JsonUtils.fromJson(childJson, AppItem.class);
			apps.add(item);
		}
		logApps();

	}

	public void logApps() {
		AppItem item;
		for (int i = 0; i < apps.size(); i++) {
			item = (AppItem) apps.get(i);
			Logger.log(true, tag, "appList:" + item.toString());
		}
	}
}
