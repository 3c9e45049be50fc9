/*
 * Reads the integer under Number into number and logs it; reset first puts number back to 0.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class NumberResponse extends BaseResponse {

	public int number;

	private void reset() {
		number = 0;
	}

	public void logNumber() {
		Logger.log(true, tag, "number:" + number);
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		// A missing or non-numeric Number throws JSONException, leaving number at 0.
		number = resp.getInt("Number");
		logNumber();
	}

}
