/*
 * Parses the GiftList array into GameGiftItem beans in gifts. Each parse replaces the list, and
 * merge appends another response's gifts for paged loading.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.GameGiftItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListResponse extends BaseResponse {

	public List gifts = new ArrayList();

	private void reset() {
		gifts.clear();
	}

	public void logGifts() {
		GameGiftItem item;
		for (int i = 0; i < gifts.size(); i++) {
			item = (GameGiftItem) gifts.get(i);
			Logger.log(true, tag, "GiftList:" + item.toString());
		}
	}

	/**
	 * Adds resp's gifts after the current ones without removing duplicates; resp's own list is not
	 * modified.
	 */
	public void merge(GiftListResponse resp) {
		gifts.addAll(resp.gifts);
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		JSONArray giftListJson = resp.getJSONArray("GiftList");
		JSONObject childJson;
		GameGiftItem item;
		for (int i = 0; i < giftListJson.length(); i++) {
			// opt returns the raw element, so a non-object entry makes this cast throw
			// ClassCastException instead of JSONException.
			childJson = (JSONObject) giftListJson.opt(i);
			item = (GameGiftItem) JsonUtils.fromJson(childJson,
					GameGiftItem.class);
			gifts.add(item);
		}
		logGifts();
	}

}
