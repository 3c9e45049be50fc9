package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.ResultAndMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UnbindResponse extends BaseResponse {

	public ResultAndMessage data;

	private void reset() {
		data = null;
	}

	public void logUnbind() {
		Logger.logIf(true, tag, "bindMobileModel:" + data.toString());
	}

	/**
	 * Maps the BindMobileModel object. A missing key throws after data is cleared.
	 */
	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		JSONObject bindJson = resp.getJSONObject("BindMobileModel");
		data = (ResultAndMessage) JsonUtils.fromJson(bindJson,
				ResultAndMessage.class);
		logUnbind();
	}
}
