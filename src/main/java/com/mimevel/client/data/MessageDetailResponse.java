/*
 * Maps the MessageDetail object of a reply onto a MessageDetail bean in detail and logs it.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.MessageDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailResponse extends BaseResponse {

	public MessageDetail detail;

	private void reset() {
		detail = null;
	}

	public void logMessageDetail() {
		// Throws NullPointerException unless a parse has set detail, since both the initial value
		// and reset leave it null.
		Logger.log(true, tag, "messageDetail:" + detail.toString());
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		JSONObject messageDetailJson = resp.getJSONObject("MessageDetail");
		detail = (MessageDetail) JsonUtils.fromJson(messageDetailJson,
				MessageDetail.class);
		logMessageDetail();
	}
}
