/*
 * Maps the GetGiftModel object of a gift reply onto a ResultAndMessage bean and logs it.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.ResultAndMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGiftResponse extends BaseResponse {

	public ResultAndMessage result;

	private void reset() {
		result = null;
	}

	public void logGift() {
		// Needs result set by a prior parse; reset leaves it null, so calling this before then
		// throws NullPointerException.
		Logger.log(true, tag, "getGift:" + result.toString());
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		JSONObject giftJson = resp.getJSONObject("GetGiftModel");
		result = (ResultAndMessage) JsonUtils.fromJson(giftJson,
				ResultAndMessage.class);
		logGift();
	}
}
