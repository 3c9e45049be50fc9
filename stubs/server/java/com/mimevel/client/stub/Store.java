package com.mimevel.client.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the app-store server's rules: answers each request with the JSON the client
 * parses, computed from data.json and from the request. Accounts, handed-out gift codes, read
 * messages, pushes handed out and reports live in memory until the server is reset.
 */
class Store {

	/** Answer to a request: an HTTP status and a JSON body (null for none). */
	static class Answer {
		final int status;
		final String body;

		Answer(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	private final JSONObject data;
	private final JSONArray apps;
	private final JSONArray accounts;
	/** "bind <userId> <mobile>" or "retrieve <mobile>" to the code the next call must match. */
	private final Map<String, String> sentCodes = new HashMap<String, String>();
	/** mobile to the code last sent to it */
	private final Map<String, String> lastSent = new HashMap<String, String>();
	/** gift id to (user id to the code handed to that user), in the order handed out. */
	private final Map<Integer, Map<String, String>> handedCodes = new HashMap<Integer, Map<String, String>>();
	private final Map<String, Set<Integer>> readMessages = new HashMap<String, Set<Integer>>();
	private final Map<String, Integer> pushesHanded = new HashMap<String, Integer>();
	final List<String> reports = new ArrayList<String>();
	/** The moment the next server list is computed as of, 0 for now (a test's control). */
	private long serversAsOf;
	private final Random random = new Random();

	Store(String json) throws JSONException {
		data = new JSONObject(json);
		apps = data.getJSONArray("apps");
		accounts = data.getJSONArray("accounts");
	}

	/** Sizes of the files under /files/, by name. */
	Map<String, Long> files() throws JSONException {
		Map<String, Long> files = new HashMap<String, Long>();
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = apps.getJSONObject(i);
			files.put(app.getInt("Pid") + ".apk", size(app.getString("FileSize")));
		}
		JSONObject latest = data.getJSONObject("latestVersion");
		files.put(versionFile(latest), size(latest.getString("FileSize")));
		return files;
	}

	/** The code last sent to this mobile, by bind or retrieve, or null. */
	synchronized String sentCode(String mobile) {
		return lastSent.get(mobile);
	}

	/** The next server list is computed as of this moment: servers opening later are incoming. */
	synchronized void serversAsOf(long millis) {
		serversAsOf = millis;
	}

	/**
	 * action is the request path without "/", base the server's address ending in "/", p the
	 * form fields (a missing one reads as "").
	 */
	synchronized Answer answer(String action, Map<String, String> p, String base) throws JSONException {
		String user = p.get("userId");
		if ("ACTION_HOME".equals(action)) {
			return ok(home(base));
		} else if ("ACTION_RANK_ONLINE".equals(action) || "ACTION_RANK_OFFLINE".equals(action)) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject app : list(apps)) {
				if (app.getBoolean("Online") == "ACTION_RANK_ONLINE".equals(action)) {
					list.add(app);
				}
			}
			return ok(new JSONObject().put("AppList", page(apps(sort(list, "DownloadNum"), base), p)));
		} else if ("ACTION_RANK_RECOMMEND".equals(action)) {
			return ok(new JSONObject().put("AppList", page(apps(sort(list(apps), "Stars"), base), p)));
		} else if ("ACTION_RANK_CATEGORY".equals(action)) {
			return ok(new JSONObject().put("CategoryList", data.getJSONArray("categories")));
		} else if ("ACTION_APP_DETAIL".equals(action)) {
			JSONObject app = find(apps, "Pid", p.get("pid"));
			return app == null ? notFound() : ok(detail(app, base));
		} else if ("ACTION_APP_LIST".equals(action)) {
			// sortType 1 rising, 2 most downloaded, 3 latest (the highest Pid)
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject app : list(apps)) {
				if (String.valueOf(app.getInt("CategoryId")).equals(p.get("id"))) {
					list.add(app);
				}
			}
			String key = "1".equals(p.get("sortType")) ? "PromoteNum" : "2".equals(p.get("sortType")) ? "DownloadNum" : "Pid";
			return ok(new JSONObject().put("AppList", page(apps(sort(list, key), base), p)));
		} else if ("ACTION_SEARCH".equals(action)) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject app : list(apps)) {
				if (app.getString("GameName").toLowerCase().contains(p.get("key").toLowerCase())) {
					list.add(app);
				}
			}
			return ok(new JSONObject().put("SearcModels", page(apps(list, base), p)));
		} else if ("ACTION_GAME_INDEX".equals(action)) {
			return ok(new JSONObject().put("IndexModel", new JSONObject()
					.put("AppList", page(apps(list(apps), base), p)).put("AdList", focusAds(base))));
		} else if ("ACTION_SERVER_LIST".equals(action)) {
			long now = serversAsOf != 0 ? serversAsOf : System.currentTimeMillis();
			serversAsOf = 0;
			return ok(new JSONObject().put("ServerListModel", servers(base, now)));
		} else if ("ACTION_GIFT_LIST".equals(action)) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject gift : list(data.getJSONArray("gifts"))) {
				list.add(gift(gift, user, base));
			}
			return ok(new JSONObject().put("GiftList", page(list, p)));
		} else if ("ACTION_GET_GIFT".equals(action)) {
			return ok(new JSONObject().put("GetGiftModel", getGift(p.get("gameGiftId"), user)));
		} else if ("ACTION_NEWS_LIST".equals(action)) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject news : list(data.getJSONArray("news"))) {
				list.add(new JSONObject().put("Id", news.getInt("Id")).put("Title", news.getString("Title"))
						.put("CatName", news.getString("CatName")));
			}
			return ok(new JSONObject().put("NewsList", page(list, p)));
		} else if ("ACTION_NEWS_DETAIL".equals(action)) {
			JSONObject news = find(data.getJSONArray("news"), "Id", p.get("id"));
			return news == null ? notFound() : ok(new JSONObject().put("NewsModel", new JSONObject()
					.put("Title", news.getString("Title")).put("Time", news.getString("Time"))
					.put("Content", news.getString("Content"))));
		} else if ("ACTION_REGISTER".equals(action) || "ACTION_LOGIN".equals(action)) {
			return ok(new JSONObject().put("RegisterModel",
					account(action, p.get("userName"), p.get("password"))));
		} else if ("ACTION_CHANGE_PWD".equals(action)) {
			JSONObject account = find(accounts, "UserName", p.get("userName"));
			if (account == null || !account.getString("Password").equals(p.get("oldPassword"))) {
				return ok(result("GetMobileCodeModel", false, "原密码错误"));
			}
			account.put("Password", p.get("newPassword"));
			return ok(result("GetMobileCodeModel", true, "密码修改成功"));
		} else if ("ACTION_BIND_MOBILE_CODE".equals(action)) {
			if (find(accounts, "UserId", user) == null) {
				return ok(result("GetMobileCodeModel", false, "请先登录"));
			}
			send("bind " + user + " " + p.get("mobile"), p.get("mobile"));
			return ok(result("GetMobileCodeModel", true, "验证码已发送"));
		} else if ("ACTION_BIND_MOBILE".equals(action)) {
			String key = "bind " + user + " " + p.get("mobile");
			if (!sentCodes.remove(key, p.get("code"))) {
				return ok(result("GetMobileCodeModel", false, "验证码错误"));
			}
			find(accounts, "UserId", user).put("Mobile", p.get("mobile"));
			return ok(result("GetMobileCodeModel", true, "绑定成功"));
		} else if ("ACTION_GET_MOBILE_CODE".equals(action)) {
			if (p.get("mobile").length() == 0 || find(accounts, "Mobile", p.get("mobile")) == null) {
				return ok(result("GetMobileCodeModel", false, "该手机号未绑定账号"));
			}
			send("retrieve " + p.get("mobile"), p.get("mobile"));
			return ok(result("GetMobileCodeModel", true, "验证码已发送"));
		} else if ("ACTION_RETRIEVE_PWD".equals(action)) {
			String key = "retrieve " + p.get("mobile");
			if (!sentCodes.remove(key, p.get("code"))) {
				return ok(result("GetMobileCodeModel", false, "验证码错误"));
			}
			JSONObject account = find(accounts, "Mobile", p.get("mobile"));
			JSONObject answer = result("GetMobileCodeModel", true, "找回密码成功");
			answer.getJSONObject("GetMobileCodeModel").put("UserName", account.getString("UserName"))
					.put("Password", account.getString("Password"));
			return ok(answer);
		} else if ("ACTION_MESSAGE_NUMBER".equals(action)) {
			List<String> read = Arrays.asList(p.get("ids").split(","));
			int unread = 0;
			for (JSONObject message : list(data.getJSONArray("messages"))) {
				if (!read.contains(String.valueOf(message.getInt("Id")))) {
					unread++;
				}
			}
			return ok(new JSONObject().put("Number", unread));
		} else if ("ACTION_MESSAGE_LIST".equals(action)) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject message : list(data.getJSONArray("messages"))) {
				list.add(new JSONObject().put("Id", message.getInt("Id")).put("Type", message.getInt("Type"))
						.put("IsRead", read(user).contains(message.getInt("Id")))
						.put("Title", message.getString("Title")).put("Time", message.getString("Time")));
			}
			return ok(new JSONObject().put("MessageList", page(list, p)));
		} else if ("ACTION_MESSAGE_DETAIL".equals(action)) {
			JSONObject message = find(data.getJSONArray("messages"), "Id", p.get("id"));
			if (message == null) {
				return notFound();
			}
			read(user).add(message.getInt("Id"));
			return ok(new JSONObject().put("MessageDetail", new JSONObject()
					.put("Title", message.getString("Title")).put("Content", message.getString("Content"))
					.put("CreateDate", message.getString("Time"))));
		} else if ("ACTION_FEEDBACK".equals(action)) {
			record(action, p);
			return ok(result("FeedbackModel", true, "感谢您的反馈"));
		} else if ("ACTION_ABOUT".equals(action)) {
			return ok(new JSONObject().put("Content", data.getString("about")));
		} else if ("ACTION_LOG_OPEN_RECOMMENT".equals(action) || "ACTION_BEGINDOWNLOAD".equals(action)
				|| "ACTION_COMPLETEDOWNLOAD".equals(action)) {
			record(action, p);
			return ok(new JSONObject().put("Result", true));
		} else if ("ACTION_UPGRADE".equals(action)) {
			JSONObject latest = data.getJSONObject("latestVersion");
			if (compareVersions(latest.getString("Version"), p.get("version")) <= 0) {
				return ok(new JSONObject().put("NeedUpgrade", false));
			}
			return ok(new JSONObject().put("NeedUpgrade", true).put("VersionInfo", new JSONObject()
					.put("Version", latest.getString("Version")).put("FileSize", latest.getString("FileSize"))
					.put("FileUrl", base + "files/" + versionFile(latest))
					.put("Description", latest.getString("Description"))));
		} else if ("ACTION_PUSH".equals(action)) {
			// each user gets the pushes in turn; once all are handed out there is nothing (204)
			JSONArray pushes = data.getJSONArray("pushes");
			Integer handed = pushesHanded.get(user);
			int next = handed == null ? 0 : handed.intValue();
			if (next >= pushes.length()) {
				return new Answer(204, null);
			}
			pushesHanded.put(user, next + 1);
			JSONObject push = new JSONObject(pushes.getJSONObject(next).toString());
			boolean canGet = true;
			if (push.getInt("PushType") == 2) {
				JSONObject gift = find(data.getJSONArray("gifts"), "GameGiftId", String.valueOf(push.getInt("PushId")));
				canGet = gift != null && !handed(gift.getInt("GameGiftId")).containsKey(user);
			}
			return ok(push.put("CanGet", canGet));
		} else if ("ACTION_PUSH_GIFT".equals(action)) {
			JSONObject gift = find(data.getJSONArray("gifts"), "GameGiftId", p.get("id"));
			return gift == null ? notFound() : ok(gift(gift, user, base));
		}
		return notFound();
	}

	private JSONObject home(String base) throws JSONException {
		// each grid row shows two ad images and four apps
		JSONArray adInfos = new JSONArray();
		JSONArray appList = new JSONArray();
		for (int row = 0; row < apps.length() / 4; row++) {
			for (int i = row * 4; i < row * 4 + 4; i++) {
				JSONObject app = apps.getJSONObject(i);
				if (i < row * 4 + 2) {
					adInfos.put(new JSONObject().put("ImgUrl", image(base, "ad", app)).put("Pid", app.getInt("Pid")));
				}
				appList.put(new JSONObject().put("Pid", app.getInt("Pid")).put("IconUrl", image(base, "icon", app))
						.put("Name", app.getString("GameName")).put("Star", app.getInt("Stars"))
						.put("ShortDesc", app.getString("ShortDesc")));
			}
		}
		JSONObject servers = servers(base, System.currentTimeMillis());
		JSONArray incoming = servers.getJSONArray("IncomingServers");
		JSONObject server = incoming.length() > 0 ? incoming.getJSONObject(0) : servers.getJSONArray("TodayServers").getJSONObject(0);
		JSONObject openServer = new JSONObject().put("Pid", server.getInt("Pid")).put("IconUrl", server.getString("Logo"))
				.put("Name", server.getString("GameName") + " " + server.getString("ServerName"))
				.put("Time", server.getString("OpenDate"));
		return new JSONObject().put("HomeModel", new JSONObject().put("FocusAds", focusAds(base))
				.put("OpenServer", openServer).put("AdInfos", adInfos).put("AppList", appList));
	}

	/** The first three apps, as ads whose target is the app's Pid. */
	private JSONArray focusAds(String base) throws JSONException {
		JSONArray ads = new JSONArray();
		for (int i = 0; i < 3 && i < apps.length(); i++) {
			JSONObject app = apps.getJSONObject(i);
			ads.put(new JSONObject().put("ImgUrl", image(base, "focus", app)).put("Target", String.valueOf(app.getInt("Pid"))));
		}
		return ads;
	}

	/**
	 * A server opens Day days from today at Time. Incoming ones open later than now, today's opened
	 * earlier on now's day, the old ones before it; each group in the order of opening.
	 */
	private JSONObject servers(String base, long now) throws JSONException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar today = midnight(System.currentTimeMillis());
		final Map<JSONObject, Long> opening = new HashMap<JSONObject, Long>();
		List<JSONObject> servers = list(data.getJSONArray("servers"));
		for (JSONObject server : servers) {
			String[] time = server.getString("Time").split(":");
			Calendar open = (Calendar) today.clone();
			open.add(Calendar.DAY_OF_MONTH, server.getInt("Day"));
			open.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
			open.set(Calendar.MINUTE, Integer.parseInt(time[1]));
			opening.put(server, open.getTimeInMillis());
		}
		Collections.sort(servers, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return opening.get(a).compareTo(opening.get(b));
			}
		});
		JSONArray incoming = new JSONArray();
		JSONArray todays = new JSONArray();
		JSONArray old = new JSONArray();
		long todayStart = midnight(now).getTimeInMillis();
		for (JSONObject server : servers) {
			long opens = opening.get(server);
			JSONObject app = find(apps, "Pid", String.valueOf(server.getInt("Pid")));
			JSONObject item = new JSONObject().put("Pid", app.getInt("Pid")).put("Logo", image(base, "icon", app))
					.put("FileUrl", base + "files/" + app.getInt("Pid") + ".apk")
					.put("PackageName", app.getString("PackageName")).put("GameName", app.getString("GameName"))
					.put("ServerName", server.getString("ServerName")).put("OpenDate", format.format(opens))
					.put("RemainTime", opens > now ? ((opens - now) / 3600000) + "小时" : "");
			if (opens > now) {
				incoming.put(item);
			} else if (opens >= todayStart) {
				todays.put(item);
			} else {
				old.put(item);
			}
		}
		return new JSONObject().put("IncomingServers", incoming).put("TodayServers", todays).put("OldServers", old);
	}

	/** The start of the day of this moment. */
	private static Calendar midnight(long millis) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(millis);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day;
	}

	/** The list fields of an app. */
	private JSONObject app(JSONObject app, String base) throws JSONException {
		return new JSONObject().put("Pid", app.getInt("Pid")).put("Logo", image(base, "icon", app))
				.put("FileUrl", base + "files/" + app.getInt("Pid") + ".apk").put("GameName", app.getString("GameName"))
				.put("TypeName", app.getString("TypeName")).put("FileSize", app.getString("FileSize"))
				.put("DownloadNum", app.getInt("DownloadNum")).put("PromoteNum", app.getInt("PromoteNum"))
				.put("Stars", app.getInt("Stars")).put("PackageName", app.getString("PackageName"));
	}

	private List<JSONObject> apps(List<JSONObject> list, String base) throws JSONException {
		List<JSONObject> answer = new ArrayList<JSONObject>();
		for (JSONObject app : list) {
			answer.add(app(app, base));
		}
		return answer;
	}

	private JSONObject detail(JSONObject app, String base) throws JSONException {
		JSONObject detail = app(app, base).put("FileName", app.getString("PackageName") + ".apk")
				.put("Keyword", app.getString("Keyword")).put("Description", app.getString("Description"));
		JSONArray images = new JSONArray();
		for (int i = 1; i <= app.getInt("Images"); i++) {
			images.put(new JSONObject().put("ImageUrl", base + "images/shot_" + app.getInt("Pid") + "_" + i + ".png"));
		}
		return new JSONObject().put("GameDetail", detail).put("ImageList", images);
	}

	/** A gift as this user sees it: the codes left, and the user's own code once handed. */
	private JSONObject gift(JSONObject gift, String user, String base) throws JSONException {
		Map<String, String> handed = handed(gift.getInt("GameGiftId"));
		String mine = handed.get(user);
		JSONObject answer = app(find(apps, "Pid", String.valueOf(gift.getInt("Pid"))), base);
		return answer.put("GameGiftId", gift.getInt("GameGiftId")).put("GiftName", gift.getString("GiftName"))
				.put("GiftContent", gift.getString("GiftContent")).put("Rule", gift.getString("Rule"))
				.put("Number", gift.getJSONArray("Codes").length() - handed.size())
				.put("StartDate", gift.getString("StartDate")).put("CanGet", mine == null)
				.put("GiftNo", mine == null ? "" : mine);
	}

	/** Hands the user the next unused code; a user who has one gets the same one again. */
	private JSONObject getGift(String id, String user) throws JSONException {
		JSONObject gift = find(data.getJSONArray("gifts"), "GameGiftId", id);
		if (gift == null) {
			return new JSONObject().put("Result", false).put("Message", "礼包不存在");
		}
		if (user.length() == 0) {
			return new JSONObject().put("Result", false).put("Message", "请先登录");
		}
		Map<String, String> handed = handed(gift.getInt("GameGiftId"));
		JSONArray codes = gift.getJSONArray("Codes");
		if (!handed.containsKey(user)) {
			if (handed.size() >= codes.length()) {
				return new JSONObject().put("Result", false).put("Message", "礼包已领完");
			}
			handed.put(user, codes.getString(handed.size()));
		}
		return new JSONObject().put("Result", true).put("Message", handed.get(user));
	}

	private Map<String, String> handed(int giftId) {
		return handedCodes.computeIfAbsent(giftId, k -> new HashMap<String, String>());
	}

	/** Register refuses a taken name; login checks the password. */
	private JSONObject account(String action, String name, String password) throws JSONException {
		JSONObject account = find(accounts, "UserName", name);
		JSONObject answer = new JSONObject().put("Result", false).put("UserName", name).put("UserId", "");
		if ("ACTION_REGISTER".equals(action)) {
			if (name.length() == 0 || account != null) {
				return answer.put("Message", "用户名已被注册");
			}
			account = new JSONObject().put("UserId", String.valueOf(accounts.length() + 1)).put("UserName", name)
					.put("Password", password).put("Mobile", "");
			accounts.put(account);
			return answer.put("Result", true).put("Message", "注册成功").put("UserId", account.getString("UserId"));
		}
		if (account == null || !account.getString("Password").equals(password)) {
			return answer.put("Message", "用户名或密码错误");
		}
		return answer.put("Result", true).put("Message", "登录成功").put("UserId", account.getString("UserId"));
	}

	private Set<Integer> read(String user) {
		return readMessages.computeIfAbsent(user, k -> new HashSet<Integer>());
	}

	/** Prints the code it would have sent by SMS, so a person can type it. */
	private void send(String key, String mobile) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		sentCodes.put(key, code);
		lastSent.put(mobile, code);
		System.out.println("[stub server] SMS to " + mobile + ": code " + code);
	}

	private void record(String action, Map<String, String> p) {
		String report = action + " " + p;
		reports.add(report);
		System.out.println("[stub server] recorded " + report);
	}

	private static JSONObject result(String key, boolean result, String message) throws JSONException {
		return new JSONObject().put(key, new JSONObject().put("Result", result).put("Message", message));
	}

	private static Answer ok(JSONObject body) {
		return new Answer(200, body.toString());
	}

	private static Answer notFound() {
		return new Answer(404, null);
	}

	/** pageIndex counts from 1; both default to the first page of 10. */
	private static JSONArray page(List<JSONObject> list, Map<String, String> p) {
		int index = p.get("pageIndex").length() == 0 ? 1 : Integer.parseInt(p.get("pageIndex"));
		int size = p.get("pageSize").length() == 0 ? 10 : Integer.parseInt(p.get("pageSize"));
		JSONArray page = new JSONArray();
		for (int i = (index - 1) * size; i < index * size && i < list.size(); i++) {
			page.put(list.get(i));
		}
		return page;
	}

	/** Largest first. */
	private static List<JSONObject> sort(List<JSONObject> list, final String key) {
		List<JSONObject> sorted = new ArrayList<JSONObject>(list);
		Collections.sort(sorted, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong(key), a.optLong(key));
			}
		});
		return sorted;
	}

	private static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).get(key).toString().equals(value)) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	private static String image(String base, String kind, JSONObject app) throws JSONException {
		return base + "images/" + kind + "_" + app.getInt("Pid") + ".png";
	}

	private static String versionFile(JSONObject latest) throws JSONException {
		return "client-" + latest.getString("Version") + ".apk";
	}

	/** "512K" or "1.5M" in bytes. */
	private static long size(String text) {
		String unit = text.substring(text.length() - 1).toUpperCase();
		double number = Double.parseDouble(text.substring(0, text.length() - 1));
		return (long) (number * ("M".equals(unit) ? 1024 * 1024 : 1024));
	}

	/** Compares dotted versions number by number; "" is the oldest. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int u = i < x.length && x[i].length() > 0 ? Integer.parseInt(x[i]) : 0;
			int v = i < y.length && y[i].length() > 0 ? Integer.parseInt(y[i]) : 0;
			if (u != v) {
				return u < v ? -1 : 1;
			}
		}
		return 0;
	}
}
