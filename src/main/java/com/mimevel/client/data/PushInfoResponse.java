/*
 * Maps the whole top-level reply object, not a nested key, onto a PushInfo bean in pushInfo and
 * logs it.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.PushInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PushInfoResponse extends BaseResponse {

	public PushInfo pushInfo;

	private void reset() {
		pushInfo = null;
	}

	public void logPushInfo() {
		// Needs pushInfo from a prior parse; before that it is null, and this line throws
		// NullPointerException.
		Logger.log(true, tag, "pushInfo:" + pushInfo.toString());
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		pushInfo = (PushInfo) JsonUtils.fromJson(resp, PushInfo.class);
		logPushInfo();
	}
}
