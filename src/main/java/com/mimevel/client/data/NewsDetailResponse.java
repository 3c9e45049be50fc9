/*
 * Maps the NewsModel object of a reply onto a GameNewsDetail bean in detail and logs it.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.GameNewsDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailResponse extends BaseResponse {

	public GameNewsDetail detail;

	private void reset() {
		detail = null;
	}

	public void logNewsDetail() {
		Logger.log(true, tag, "newsDetail:" + detail.toString());
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		// getJSONObject throws JSONException when NewsModel is absent or not an object, leaving
		// detail null from reset.
		JSONObject newsDetailJson = resp.getJSONObject("NewsModel");
		detail = (GameNewsDetail) JsonUtils.fromJson(newsDetailJson,
				GameNewsDetail.class);
		logNewsDetail();
	}
}
