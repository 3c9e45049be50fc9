/*
 * Holds the answer to a feedback request: parse unwraps the body, reads its FeedbackModel object
 * into a ResultAndMessage and logs it.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.ResultAndMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackModel extends BaseResponse {

	public ResultAndMessage response;

	private void reset() {
		response = null;
	}

	public void logFeedback() {
		Logger.log(true, tag, "feedbackModel:" + response.toString());
	}

	/**
	 * Maps the FeedbackModel object. A missing key throws after response is cleared.
	 */
	@Override
	public void parse(String value) throws JSONException {
		// unwrap runs before the JSON is built, and its result must be JSON object text or the
		// JSONObject constructor throws.
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		JSONObject feedbackJson = resp.getJSONObject("FeedbackModel");
		response = (ResultAndMessage) JsonUtils.fromJson(feedbackJson,
				ResultAndMessage.class);
		logFeedback();
	}
}
