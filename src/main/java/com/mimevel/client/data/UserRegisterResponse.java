/*
 * Maps the RegisterModel object of a registration reply onto a UserRegisterModel bean in data,
 * then logs it.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.UserRegisterModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterResponse extends BaseResponse {

	public UserRegisterModel data;

	private void reset() {
		data = null;
	}

	public void logRegister() {
		// Needs data set by a successful parse; before that it is null, and this line throws
		// NullPointerException.
		Logger.log(true, tag, "registerMsg:" + data.toString());
	}

	/**
	 * Reads the RegisterModel object. A missing key throws JSONException after data has
	 * already been cleared.
	 */
	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		JSONObject registerJson = resp.getJSONObject("RegisterModel");
		data = (UserRegisterModel) JsonUtils.fromJson(registerJson,
				UserRegisterModel.class);
		logRegister();
	}
}
