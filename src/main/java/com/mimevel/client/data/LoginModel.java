package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.UserRegisterModel;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel extends BaseResponse {

	public UserRegisterModel data;

	private void reset() {
		data = null;
	}

	public void logLogin() {
		Logger.logIf(true, tag, "loginModel:" + data.toString());
	}

	/**
	 * Maps the LoginModel object. A missing key throws after data is cleared.
	 */
	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		JSONObject loginJson = resp.getJSONObject("LoginModel");
		data = (UserRegisterModel) JsonUtils.fromJson(loginJson,
				UserRegisterModel.class);
		logLogin();
	}
}
