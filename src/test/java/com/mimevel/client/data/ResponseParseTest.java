/*
 * Feeds hand-built JSON strings to each BaseResponse subclass and checks three things: the fields
 * parse fills, the missing keys that make parse throw JSONException, and how merge appends a later
 * page. The static builders app, list and home produce the bodies. app fixes every field except
 * Pid and PackageName, so the counts and ids in the assertions trace straight back to the builder
 * arguments. Parsing into the same object again replaces its lists, so one response can be reused
 * across refreshes.
 */
package com.mimevel.client.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mimevel.client.bean.AppItem;
import com.mimevel.client.bean.GameGiftItem;
import com.mimevel.client.bean.GameServerItem;
import com.mimevel.client.bean.HomeAppInfo;
import com.mimevel.client.bean.HomeGalleryInfo;
import com.mimevel.client.bean.HomeImgInfo;
import com.mimevel.client.bean.MessageItem;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The JSON each response class reads (the shapes the stand-in server sends).
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseParseTest {

	/**
	 * Builds one app object whose Pid is pid and whose PackageName is p followed by pid, for
	 * example p102 for 102. All other fields are fixed.
	 */
	static String app(int pid) {
		return "{\"Pid\":" + pid + ",\"Logo\":\"u\",\"FileUrl\":\"u.apk\",\"GameName\":\"g\","
				+ "\"TypeName\":\"t\",\"FileSize\":\"12M\",\"DownloadNum\":1,\"PromoteNum\":0,"
				+ "\"Stars\":4,\"PackageName\":\"p" + pid + "\"}";
	}

	/**
	 * Wraps count consecutive apps, with Pid running from from to from + count - 1, in an array
	 * under key.
	 */
	static String list(String key, int from, int count) {
		StringBuilder sb = new StringBuilder("{\"" + key + "\":[");
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "" : ",").append(app(from + i));
		}
		return sb.append("]}").toString();
	}

	/**
	 * Builds a home body with one focus ad targeting 101, an open server with Pid 7, ads with Pid
	 * 1 up to ads, and apps with Pid 11 onward.
	 */
	static String home(int ads, int apps) {
		StringBuilder sb = new StringBuilder("{\"HomeModel\":{\"FocusAds\":[{\"ImgUrl\":\"u\",\"Target\":\"101\"}],"
				+ "\"OpenServer\":{\"Pid\":7,\"IconUrl\":\"u\",\"Name\":\"n\",\"Time\":\"t\"},\"AdInfos\":[");
		for (int i = 0; i < ads; i++) {
			sb.append(i == 0 ? "" : ",").append("{\"ImgUrl\":\"u\",\"Pid\":" + (1 + i) + "}");
		}
		sb.append("],\"AppList\":[");
		for (int i = 0; i < apps; i++) {
			sb.append(i == 0 ? "" : ",").append("{\"Pid\":" + (11 + i)
					+ ",\"IconUrl\":\"u\",\"Name\":\"n\",\"Star\":4,\"ShortDesc\":\"d\"}");
		}
		return sb.append("]}}").toString();
	}

	@Test
	public void homeRowsTakeTwoAdsAndFourApps() throws Exception {
		HomeResponse home = new HomeResponse();
		// 5 ads and 8 apps give 2 rows; the odd ad is dropped
		home.parse(home(5, 8));
		assertEquals("101", ((HomeGalleryInfo) home.focusAds.get(0)).target);
		assertEquals(7, home.openServer.pid);
		assertEquals(2, home.gridRows.size());
		// Row 1 is the second row: it holds ads 3 and 4 and apps 5 to 8, whose Pids are 15 to 18.
		HomeGridRow row = (HomeGridRow) home.gridRows.get(1);
		assertEquals(3, ((HomeImgInfo) row.images.get(0)).pid);
		assertEquals(4, ((HomeImgInfo) row.images.get(1)).pid);
		assertEquals(15, ((HomeAppInfo) row.apps.get(0)).pid);
		assertEquals(18, ((HomeAppInfo) row.apps.get(3)).pid);
		assertEquals(4, ((HomeAppInfo) row.apps.get(3)).star);

		// a refresh replaces the rows instead of adding to them
		home.parse(home(2, 4));
		// 2 ads and 4 apps make one row, and focusAds still holds its single entry rather than
		// two.
		assertEquals(1, home.gridRows.size());
		assertEquals(1, home.focusAds.size());

		try {
			// Empty lists parse, but the missing OpenServer object makes parse throw
			// JSONException.
			home.parse("{\"HomeModel\":{\"FocusAds\":[],\"AdInfos\":[],\"AppList\":[]}}");
			fail("OpenServer is required");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void eachResponseReadsItsShape() throws Exception {
		AppListResponse apps = new AppListResponse();
		apps.parse(list("AppList", 101, 2));
		AppItem item = (AppItem) apps.apps.get(1);
		assertEquals(102, item.pid);
		assertEquals("12M", item.fileSize);
		assertEquals("p102", item.packageName);

		SearchResponse search = new SearchResponse();
		// SearchResponse reads its list under the key SearcModels, spelled exactly that way.
		search.parse(list("SearcModels", 101, 1));
		assertEquals(101, ((AppItem) search.searchResults.get(0)).pid);

		IndexResponse index = new IndexResponse();
		// IndexResponse's lists are typed, so its items need no casts, unlike those of
		// AppListResponse.
		index.parse("{\"IndexModel\":{\"AppList\":[" + app(101) + "],\"AdList\":[{\"ImgUrl\":\"u\",\"Target\":\"101\"}]}}");
		assertEquals(101, index.apps.get(0).pid);
		assertEquals("101", index.ads.get(0).target);

		AppDetailResponse detail = new AppDetailResponse();
		detail.parse("{\"GameDetail\":{\"Pid\":101,\"Description\":\"d\"},\"ImageList\":[{\"ImageUrl\":\"a\"},{\"ImageUrl\":\"b\"}]}");
		assertEquals(101, detail.detail.pid);
		assertEquals("d", detail.detail.description);
		assertEquals(2, detail.detail.imageList.size());

		ServerListResponse servers = new ServerListResponse();
		String s = "[{\"Pid\":101,\"ServerName\":\"s\",\"OpenDate\":\"2099-01-01 10:00:00\"}]";
		// The same server list serves as incoming and old, and an empty TodayServers array still
		// parses to an empty list.
		servers.parse("{\"ServerListModel\":{\"IncomingServers\":" + s + ",\"TodayServers\":[],\"OldServers\":" + s + "}}");
		assertEquals("2099-01-01 10:00:00", ((GameServerItem) servers.incomingServers.get(0)).openDate);
		assertEquals(0, servers.todayServers.size());
		assertEquals(1, servers.oldServers.size());

		GiftItemResponse gift = new GiftItemResponse();
		gift.parse("{\"GameGiftId\":3,\"CanGet\":true,\"Pid\":101}");
		assertEquals(3, gift.gift.gameGiftId);
		assertTrue(gift.gift.canGet);

		GetGiftResponse getGift = new GetGiftResponse();
		getGift.parse("{\"GetGiftModel\":{\"Result\":true,\"Message\":\"GIFT-CODE\"}}");
		assertTrue(getGift.result.result);
		assertEquals("GIFT-CODE", getGift.result.message);

		NewsDetailResponse news = new NewsDetailResponse();
		news.parse("{\"NewsModel\":{\"Title\":\"t\",\"Time\":\"tm\",\"Content\":\"c\"}}");
		assertEquals("c", news.detail.content);

		MessageDetailResponse message = new MessageDetailResponse();
		message.parse("{\"MessageDetail\":{\"Title\":\"t\",\"Content\":\"c\",\"CreateDate\":\"d\"}}");
		assertEquals("d", message.detail.createDate);

		PushInfoResponse push = new PushInfoResponse();
		push.parse("{\"Id\":7,\"PushType\":2,\"PushId\":101,\"CanGet\":true,\"Title\":\"t\",\"Detail\":\"d\"}");
		assertEquals(2, push.pushInfo.pushType);
		assertEquals(101, push.pushInfo.pushId);
		assertTrue(push.pushInfo.canGet);

		NumberResponse number = new NumberResponse();
		number.parse("{\"Number\":3}");
		assertEquals(3, number.number);
		ContentResponse content = new ContentResponse();
		content.parse("{\"Content\":\"about\"}");
		assertEquals("about", content.content);

		// the user screens read .data
		UserRegisterResponse register = new UserRegisterResponse();
		// The user responses expose their model as data. RetrievePwdResponse reads
		// GetMobileCodeModel, the same key as RetrieveMobileResponse, and a body with only
		// RetrievePwdModel is rejected below.
		register.parse("{\"RegisterModel\":{\"Result\":true,\"Message\":\"m\",\"UserName\":\"u\",\"UserId\":\"42\"}}");
		assertEquals("42", register.data.userId);
		RetrieveMobileResponse mobile = new RetrieveMobileResponse();
		mobile.parse("{\"GetMobileCodeModel\":{\"Result\":true,\"Message\":\"m\"}}");
		assertTrue(mobile.data.result);
		RetrievePwdResponse pwd = new RetrievePwdResponse();
		pwd.parse("{\"GetMobileCodeModel\":{\"Result\":true,\"Message\":\"m\",\"UserName\":\"u\",\"Password\":\"p\"}}");
		assertEquals("p", pwd.data.password);
		// FeedbackModel keeps its result in response rather than data.
		FeedbackModel feedback = new FeedbackModel();
		feedback.parse("{\"FeedbackModel\":{\"Result\":true,\"Message\":\"m\"}}");
		assertTrue(feedback.response.result);

		UpgradeResponse upgrade = new UpgradeResponse();
		upgrade.parse("{\"NeedUpgrade\":true,\"VersionInfo\":{\"Version\":\"2.0\",\"FileSize\":\"3M\",\"FileUrl\":\"u.apk\",\"Description\":\"d\"}}");
		assertTrue(upgrade.needUpgrade);
		assertEquals("2.0", upgrade.versionInfo.version);
		assertEquals("u.apk", upgrade.versionInfo.fileUrl);
		// With NeedUpgrade false no VersionInfo is read, and the earlier one is cleared to null.
		upgrade.parse("{\"NeedUpgrade\":false}");
		assertFalse(upgrade.needUpgrade);
		assertNull(upgrade.versionInfo);

		// a value of the wrong JSON type is skipped and the field keeps its default
		apps.parse("{\"AppList\":[{\"Pid\":\"101\",\"Stars\":4.5,\"GameName\":\"g\"}]}");
		item = (AppItem) apps.apps.get(0);
		// A Pid given as a string and Stars given as 4.5 both leave 0, while GameName still
		// parses.
		assertEquals(0, item.pid);
		assertEquals(0, item.stars);
		assertEquals("g", item.gameName);
	}

	@Test
	public void missingKeyFailsTheParse() {
		// Responses and bodies pair up by index, so both arrays must keep the same length and
		// order.
		BaseResponse[] responses = { new AppListResponse(), new IndexResponse(), new AppDetailResponse(),
				new ServerListResponse(), new GiftListResponse(), new NewsListResponse(),
				new MessageListResponse(), new NumberResponse(), new ContentResponse(),
				new RetrievePwdResponse(), new UpgradeResponse(), new UserRegisterResponse(), new FeedbackModel() };
		String[] bodies = { "{\"Apps\":[]}", "{\"IndexModel\":{\"AppList\":[]}}",
				"{\"GameDetail\":{\"Pid\":1}}",
				"{\"ServerListModel\":{\"IncomingServers\":[],\"TodayServers\":[]}}", "{}", "{}",
				"{}", "{\"Number\":\"x\"}", "{}", "{\"RetrievePwdModel\":{}}",
				"{\"NeedUpgrade\":true}", "{}", "{\"Result\":true}" };
		for (int i = 0; i < responses.length; i++) {
			try {
				responses[i].parse(bodies[i]);
				// fail throws an AssertionError, which the catch for JSONException lets through,
				// so an accepted body fails the test and names the response's tag.
				fail(responses[i].tag + " accepted " + bodies[i]);
			} catch (JSONException expected) {
			}
		}
	}

	@Test
	public void pagesMergeIntoTheFirstResponse() throws Exception {
		AppListResponse apps = new AppListResponse();
		apps.parse(list("AppList", 1, 10));
		AppListResponse page = new AppListResponse();
		page.parse(list("AppList", 11, 3));
		// merge appends the page's three apps after the first ten, giving thirteen with 13 as the
		// last Pid.
		apps.merge(page);
		assertEquals(13, apps.apps.size());
		assertEquals(13, ((AppItem) apps.apps.get(12)).pid);

		// a page parsed twice holds one page, not two
		page.parse(list("AppList", 11, 3));
		assertEquals(3, page.apps.size());

		// only the apps of the game centre index are paged; its ads stay as first parsed
		IndexResponse index = new IndexResponse();
		index.parse("{\"IndexModel\":{\"AppList\":[" + app(1) + "],\"AdList\":[{\"ImgUrl\":\"u\",\"Target\":\"1\"}]}}");
		IndexResponse next = new IndexResponse();
		next.parse("{\"IndexModel\":{\"AppList\":[" + app(2) + "],\"AdList\":[]}}");
		index.merge(next);
		assertEquals(2, index.apps.get(1).pid);
		// The second page's empty AdList is not merged, so the one ad stays.
		assertEquals(1, index.ads.size());

		GiftListResponse gifts = new GiftListResponse();
		gifts.parse("{\"GiftList\":[{\"GameGiftId\":1}]}");
		GiftListResponse morePage = new GiftListResponse();
		morePage.parse("{\"GiftList\":[{\"GameGiftId\":2}]}");
		gifts.merge(morePage);
		assertEquals(2, ((GameGiftItem) gifts.gifts.get(1)).gameGiftId);

		NewsListResponse news = new NewsListResponse();
		news.parse("{\"NewsList\":[{\"Id\":1,\"Title\":\"t\",\"CatName\":\"c\"}]}");
		NewsListResponse moreNews = new NewsListResponse();
		moreNews.parse("{\"NewsList\":[{\"Id\":2,\"Title\":\"t\",\"CatName\":\"c\"}]}");
		news.merge(moreNews);
		assertEquals(2, news.news.get(1).id);

		MessageListResponse messages = new MessageListResponse();
		messages.parse("{\"MessageList\":[{\"Id\":1,\"Type\":0,\"IsRead\":false,\"Title\":\"t\",\"Time\":\"t\"}]}");
		MessageListResponse moreMessages = new MessageListResponse();
		moreMessages.parse("{\"MessageList\":[{\"Id\":2,\"Type\":1,\"IsRead\":true,\"Title\":\"t\",\"Time\":\"t\"}]}");
		messages.merge(moreMessages);
		// The merged item keeps its own type and read flag from the second page.
		MessageItem second = (MessageItem) messages.messages.get(1);
		assertEquals(2, second.id);
		assertEquals(1, second.type);
		assertTrue(second.isRead);
	}
}
