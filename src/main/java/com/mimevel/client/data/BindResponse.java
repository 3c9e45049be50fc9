package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.ResultAndMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class BindResponse extends BaseResponse {

	public ResultAndMessage data;

	private void reset() {
		data = null;
	}

	public void logBind() {
		Logger.logIf(true, tag, "bindMobileCodeModel:" + data.toString());
	}

	/**
	 * Maps the BindMobileCodeModel object. A missing key throws after data is cleared.
	 */
	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		JSONObject bindJson = resp.getJSONObject("BindMobileCodeModel");
		data = (ResultAndMessage) JsonUtils.fromJson(bindJson,
				ResultAndMessage.class);
		logBind();
	}
}
