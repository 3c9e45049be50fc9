/*
 * Parses the IndexModel object into two lists, apps from AppList and ads from AdList, clearing
 * both first and logging both at the end.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.AppItem;
import com.mimevel.client.bean.HomeGalleryInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexResponse extends BaseResponse {

	public List<AppItem> apps = new ArrayList<AppItem>();

	/**
	 * Clears ads as well as apps. ads is declared further down, but as a field initializer it is
	 * already set when this runs.
	 */
	private void reset() {
		ads.clear();
		apps.clear();
	}

	public void logIndex() {
		for (int i = 0; i < apps.size(); i++) {
			AppItem item = apps.get(i);
			Logger.log(true, tag, "appList:" + item.toString());
		}
		HomeGalleryInfo adItem;
		for (int i = 0; i < ads.size(); i++) {
			adItem = ads.get(i);
			Logger.log(true, tag, "adList:" + adItem.toString());
		}
	}

	public List<HomeGalleryInfo> ads = new ArrayList<HomeGalleryInfo>();

	/**
	 * Appends only resp's apps. ads keeps the entries parsed into this instance, so merging grows
	 * the app list while the ad list stays as it is.
	 */
	public void merge(IndexResponse resp) {
		apps.addAll(resp.apps);
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		// A missing IndexModel, AppList or AdList key throws JSONException. If AdList is the one
		// missing, apps already holds its parsed entries.
		JSONObject indexJson = new JSONObject(value).getJSONObject("IndexModel");
		JSONArray appListJson = indexJson.getJSONArray("AppList");
		JSONObject childJson;
		AppItem item;
		for (int i = 0; i < appListJson.length(); i++) {
			childJson = (JSONObject) appListJson.opt(i);
			item = (AppItem) JsonUtils.fromJson(childJson, AppItem.class);
			apps.add(item);
		}
		JSONArray adListJson = indexJson.getJSONArray("AdList");
		HomeGalleryInfo adItem;
		for (int i = 0; i < adListJson.length(); i++) {
			childJson = (JSONObject) adListJson.opt(i);
			adItem = (HomeGalleryInfo) JsonUtils.fromJson(childJson,
					HomeGalleryInfo.class);
			ads.add(adItem);
		}
		logIndex();
	}

}
