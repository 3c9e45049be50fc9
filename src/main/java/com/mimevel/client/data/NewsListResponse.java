/*
 * Parses the NewsList array into typed GameNews beans in news, replacing earlier contents on each
 * parse. Merge appends another response's news for accumulating pages.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.GameNews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListResponse extends BaseResponse {

	public List<GameNews> news = new ArrayList<GameNews>();

	private void reset() {
		news.clear();
	}

	public void logNews() {
		GameNews item;
		for (int i = 0; i < news.size(); i++) {
			item = news.get(i);
			Logger.log(true, tag, "newsList:" + item.toString());
		}
	}

	/**
	 * Appends resp.news after this list. Because parse clears news, each page must be parsed into
	 * a separate instance before merging.
	 */
	public void merge(NewsListResponse resp) {
		news.addAll(resp.news);
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		JSONArray newsListJson = resp.getJSONArray("NewsList");
		JSONObject childJson;
		GameNews item;
		for (int i = 0; i < newsListJson.length(); i++) {
			// A non-object entry makes this cast throw ClassCastException.
			childJson = (JSONObject) newsListJson.opt(i);
			item = (GameNews) JsonUtils.fromJson(childJson, GameNews.class);
			news.add(item);
		}
		logNews();
	}

}
