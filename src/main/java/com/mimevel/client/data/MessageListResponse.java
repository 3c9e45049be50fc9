/*
 * Parses the MessageList array into MessageItem beans in messages. Parse empties the list first,
 * so merge is how another response's messages are appended.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.MessageItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListResponse extends BaseResponse {

	public List messages = new ArrayList();

	private void reset() {
		messages.clear();
	}

	public void logMessages() {
		MessageItem item;
		for (int i = 0; i < messages.size(); i++) {
			item = (MessageItem) messages.get(i);
			Logger.log(true, tag, "messageList:" + item.toString());
		}
	}

	/**
	 * Keeps this list's order and adds resp's messages at the end; duplicates are kept.
	 */
	public void merge(MessageListResponse resp) {
		messages.addAll(resp.messages);
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject resp = new JSONObject(value);
		JSONArray messageListJson = resp.getJSONArray("MessageList");
		JSONObject childJson;
		MessageItem item;
		// An empty MessageList leaves messages empty and logs nothing. A missing key throws
		// JSONException with messages already cleared.
		for (int i = 0; i < messageListJson.length(); i++) {
			childJson = (JSONObject) messageListJson.opt(i);
			item = (MessageItem) JsonUtils.fromJson(childJson,
					MessageItem.class);
			messages.add(item);
		}
		logMessages();
	}
}
