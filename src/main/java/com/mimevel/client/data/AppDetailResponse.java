/*
 * Parses an app detail reply. The GameDetail object is mapped onto an AppDetail bean by
 * reflection, then each ImageList entry's ImageUrl string is appended to that bean's imageList,
 * and the result is logged.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.AppDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDetailResponse extends BaseResponse {

	public AppDetail detail;

	private void reset() {
		detail = null;
	}

	public void logDetail() {
		// Throws NullPointerException if called before a successful parse, because reset leaves
		// detail null.
		Logger.log(true, tag, "appDetail:" + detail.toString());
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		JSONObject appDetailJson = resp.getJSONObject("GameDetail");
		detail = (AppDetail) JsonUtils.fromJson(appDetailJson, AppDetail.class);
		JSONArray imageListJson = resp.getJSONArray("ImageList");
		JSONObject childJson;
		for (int i = 0; i < imageListJson.length(); i++) {
			childJson = (JSONObject) imageListJson.opt(i);
			detail.imageList.add(childJson.getString("ImageUrl"));
		}
		logDetail();

	}
}
