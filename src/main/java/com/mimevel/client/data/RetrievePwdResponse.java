/*
 * Maps the GetMobileCodeModel object of a reply onto a UserRetrievePwd bean in data, then logs it.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.UserRetrievePwd;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePwdResponse extends BaseResponse {

	public UserRetrievePwd data;

	private void reset() {
		data = null;
	}

	public void logRetrievePwd() {
		// Needs data from a successful parse; otherwise data is null and this line throws
		// NullPointerException.
		Logger.log(true, tag, "retrieveMobileModel:" + data.toString());
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		// Cleared first so that a failed parse leaves data null.
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		// Reads the same GetMobileCodeModel key as RetrieveMobileResponse, but into a different
		// bean type.
		JSONObject retrieveJson = resp.getJSONObject("GetMobileCodeModel");
		data = (UserRetrievePwd) JsonUtils.fromJson(retrieveJson,
				UserRetrievePwd.class);
		logRetrievePwd();
	}

}
