package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.UserRetrievePwd;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePwdResponse extends BaseResponse {

	public UserRetrievePwd retrieveResult;

	private void reset() {
		retrieveResult = null;
	}

	public void logRetrievePwd() {
		Logger.logIf(true, tag, "retrieveMobileModel:" + retrieveResult.toString());
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		// Cleared first so that a failed parse leaves retrieveResult null.
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		// Same GetMobileCodeModel key as RetrieveMobileResponse, but mapped into UserRetrievePwd.
		JSONObject retrieveJson = resp.getJSONObject("GetMobileCodeModel");
		retrieveResult = (UserRetrievePwd) JsonUtils.fromJson(retrieveJson,
				UserRetrievePwd.class);
		logRetrievePwd();
	}

}
