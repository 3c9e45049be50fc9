package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.ResultAndMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeResponse extends BaseResponse {

	public ResultAndMessage data;

	private void reset() {
		data = null;
	}

	public void logChange() {
		Logger.logIf(true, tag, "changePwdModel:" + data.toString());
	}

	/**
	 * Maps the ChangePwdModel object. A missing key throws after data is cleared.
	 */
	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		JSONObject changeJson = resp.getJSONObject("ChangePwdModel");
		data = (ResultAndMessage) JsonUtils.fromJson(changeJson,
				ResultAndMessage.class);
		logChange();
	}
}
