/*
 * Parses the ServerListModel object into three lists of GameServerItem beans, filled in a fixed
 * order from IncomingServers, TodayServers and OldServers. reset empties all three at the start of
 * a parse, and logServers prints each list under its own label afterwards. There is no merge, so
 * each parse replaces all three lists.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;
import com.mimevel.client.bean.GameServerItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerListResponse extends BaseResponse {

	public List incomingServers = new ArrayList();

	public List todayServers = new ArrayList();

	public List oldServers = new ArrayList();

	private void reset() {
		incomingServers.clear();
		todayServers.clear();
		oldServers.clear();
	}

	public void logServers() {
		GameServerItem item;
		for (int i = 0; i < incomingServers.size(); i++) {
			item = (GameServerItem) incomingServers.get(i);
			Logger.log(true, tag, "inComingList:" + item.toString());
		}
		for (int i = 0; i < todayServers.size(); i++) {
			item = (GameServerItem) todayServers.get(i);
			Logger.log(true, tag, "todayList:" + item.toString());
		}
		for (int i = 0; i < oldServers.size(); i++) {
			item = (GameServerItem) oldServers.get(i);
			Logger.log(true, tag, "oldList:" + item.toString());
		}
	}

	@Override
	public void parse(String value) throws JSONException {
		value = JsonUtils.unwrap(value);
		this.reset();
		Logger.log(tag, "parse json:" + value);
		JSONObject serverListJson = new JSONObject(value)
				.getJSONObject("ServerListModel");
		// The arrays are read one after another. If TodayServers or OldServers is missing,
		// JSONException is thrown with the earlier lists already filled; for example,
		// incomingServers can hold its items while todayServers and oldServers stay empty.
		JSONArray inComingJson = serverListJson.getJSONArray("IncomingServers");
		JSONObject childJson;
		// childJson and item are reused across the three loops, and fromJson gives each list a
		// fresh bean per entry.
		GameServerItem item;
		for (int i = 0; i < inComingJson.length(); i++) {
			childJson = (JSONObject) inComingJson.opt(i);
			item = (GameServerItem) JsonUtils.fromJson(childJson,
					GameServerItem.class);
			this.incomingServers.add(item);
		}
		JSONArray todayServersJson = serverListJson.getJSONArray("TodayServers");
		for (int i = 0; i < todayServersJson.length(); i++) {
			childJson = (JSONObject) todayServersJson.opt(i);
			item = (GameServerItem) JsonUtils.fromJson(childJson,
					GameServerItem.class);
			this.todayServers.add(item);
		}
		JSONArray oldServersJson = serverListJson.getJSONArray("OldServers");
		for (int i = 0; i < oldServersJson.length(); i++) {
			childJson = (JSONObject) oldServersJson.opt(i);
			item = (GameServerItem) JsonUtils.fromJson(childJson,
					GameServerItem.class);
			this.oldServers.add(item);
		}
		logServers();
	}

}
