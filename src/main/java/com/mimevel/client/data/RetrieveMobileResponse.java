/*
 * Maps the GetMobileCodeModel object of a reply onto a ResultAndMessage bean held in data. data is
 * cleared before each parse and logged after it.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.ResultAndMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrieveMobileResponse extends BaseResponse {

	public ResultAndMessage data;

	private void reset() {
		data = null;
	}

	public void logRetrieveMobile() {
		Logger.log(true, tag, "retrieveMobileModel:" + data.toString());
	}

	/**
	 * Maps the GetMobileCodeModel object. data is null until this succeeds, so logRetrieveMobile
	 * needs a prior successful parse.
	 */
	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		// A missing GetMobileCodeModel key throws JSONException here, so the log call after it is
		// never reached.
		JSONObject retrieveJson = resp.getJSONObject("GetMobileCodeModel");
		data = (ResultAndMessage) JsonUtils.fromJson(retrieveJson,
				ResultAndMessage.class);
		logRetrieveMobile();
	}

}
