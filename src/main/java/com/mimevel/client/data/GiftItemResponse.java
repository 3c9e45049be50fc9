/*
 * Maps the top-level reply object itself, not a nested key, onto a GameGiftItem bean in gift, then
 * logs it.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.GameGiftItem;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftItemResponse extends BaseResponse {

	public GameGiftItem gift;

	private void reset() {
		gift = null;
	}

	public void logGiftItem() {
		Logger.log(true, tag, "giftItem:" + gift.toString());
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		// Each top-level key goes to the bean, and keys with no matching field are skipped inside
		// fromJson.
		gift = (GameGiftItem) JsonUtils.fromJson(resp, GameGiftItem.class);
		logGiftItem();
	}

}
