/*
 * Base for the response parsers; tag is set to the concrete subclass's simple name for log lines.
 */
package com.mimevel.client.data;

import org.json.JSONException;

public abstract class BaseResponse {
	public final boolean ready;
	public String tag = "";

	public BaseResponse() {
		ready = true;
		tag = this.getClass().getSimpleName();
	}

	public abstract void parse(String jsonString) throws JSONException;
}
