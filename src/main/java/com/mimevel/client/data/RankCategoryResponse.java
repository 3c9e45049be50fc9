/*
 * Parses the CategoryList array into RankCategoryItem beans in categories, clearing the list on
 * each parse and logging every entry afterwards. With no merge method, each parse fully replaces
 * the categories.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.RankCategoryItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankCategoryResponse extends BaseResponse {

	public List categories = new ArrayList();

	private void reset() {
		categories.clear();
	}

	/**
	 * Casts each element to RankCategoryItem, so only beans added by parse should go in
	 * categories.
	 */
	public void logCategories() {
		RankCategoryItem item;
		for (int i = 0; i < categories.size(); i++) {
			item = (RankCategoryItem) categories.get(i);
			Logger.log(true, tag, "categoryList:" + item.toString());
		}
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		JSONArray categoryListJson = resp.getJSONArray("CategoryList");
		RankCategoryItem item;
		JSONObject childJson;
		// Entries keep their array order, and an empty CategoryList leaves categories empty.
		for (int i = 0; i < categoryListJson.length(); i++) {
			childJson = (JSONObject) categoryListJson.opt(i);
			item = (RankCategoryItem) JsonUtils.fromJson(childJson,
					RankCategoryItem.class);
			categories.add(item);
		}
		logCategories();
	}

}
