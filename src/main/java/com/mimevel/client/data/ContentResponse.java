/*
 * Reads the string under Content into content, replacing any earlier value, then logs it.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentResponse extends BaseResponse {

	public String content;

	private void reset() {
		content = "";
	}

	public void logContent() {
		Logger.log(true, tag, "content:" + content);
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		// getString throws JSONException when Content is absent, which leaves content as the empty
		// string set by reset.
		content = resp.getString("Content");
		logContent();
	}
}
