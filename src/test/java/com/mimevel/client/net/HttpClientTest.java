/*
 * Sends each numbered request kind through HttpClient.request under Robolectric and checks the
 * parsed response objects, the thread of the callback, refusals delivered as results and failures
 * delivered through onError. A Recorder captures the single callback a request gets. send() starts
 * a request, waits in await() until its AsyncTask reaches FINISHED, then asserts the callback came
 * for the same method on the main looper; result() also asserts that onSuccess delivered a value
 * and casts it to the caller's type. StoreServer.reset runs before each test, while within one
 * test later requests depend on earlier ones, such as a registered account, a handed-out code or a
 * push turn.
 */
package com.mimevel.client.net;

import static android.os.Looper.getMainLooper;
import static com.mimevel.client.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.os.Looper;

import com.mimevel.client.bean.AppItem;
import com.mimevel.client.bean.GameGiftItem;
import com.mimevel.client.bean.GameServerItem;
import com.mimevel.client.bean.MessageItem;
import com.mimevel.client.data.AppDetailResponse;
import com.mimevel.client.data.AppListResponse;
import com.mimevel.client.data.BindResponse;
import com.mimevel.client.data.BindSubmitResponse;
import com.mimevel.client.data.ChangeResponse;
import com.mimevel.client.data.ContentResponse;
import com.mimevel.client.data.FeedbackModel;
import com.mimevel.client.data.GetGiftResponse;
import com.mimevel.client.data.GiftItemResponse;
import com.mimevel.client.data.GiftListResponse;
import com.mimevel.client.data.HomeResponse;
import com.mimevel.client.data.IndexResponse;
import com.mimevel.client.data.LoginModel;
import com.mimevel.client.data.MessageDetailResponse;
import com.mimevel.client.data.MessageListResponse;
import com.mimevel.client.data.NewsDetailResponse;
import com.mimevel.client.data.NewsListResponse;
import com.mimevel.client.data.NumberResponse;
import com.mimevel.client.data.PushInfoResponse;
import com.mimevel.client.data.RetrieveMobileResponse;
import com.mimevel.client.data.RetrievePwdResponse;
import com.mimevel.client.data.SearchResponse;
import com.mimevel.client.data.ServerListResponse;
import com.mimevel.client.data.UpgradeResponse;
import com.mimevel.client.data.UserRegisterResponse;
import com.mimevel.client.http.HttpTask;
import com.mimevel.client.http.RequestHandle;
import com.mimevel.client.stub.StoreServer;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each request kind against the stand-in server in stubs/server: the parsed result reaches the
 * callback on the main thread, refusals arrive as results, failures as onError.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

	/** Records the one callback a request gets. */
	static class Recorder implements HttpCallback {
		/**
		 * -1 means no callback has run; the cancelled-request check relies on it staying -1.
		 */
		int method = -1;
		Object result;
		/**
		 * Set only by onError; the failure test expects 404 for an unknown app and -1 when the
		 * server is down.
		 */
		int statusCode;
		/**
		 * Taken at callback time by comparing the running thread's looper with the main looper.
		 */
		boolean onMainThread;

		@Override
		public void onSuccess(int method, Object result) {
			this.result = result;
			called(method);
		}

		@Override
		public void onError(int method, int statusCode) {
			this.statusCode = statusCode;
			called(method);
		}

		/**
		 * Both callbacks end here, so method records which request was answered and onMainThread
		 * records the thread of whichever callback ran.
		 */
		private void called(int method) {
			onMainThread = Looper.myLooper() == getMainLooper();
			this.method = method;
		}
	}

	@Before
	public void startServer() throws Exception {
		StoreServer.reset();
	}

	/**
	 * Pairs consecutive arguments as key then value; with an odd count the last key has no value
	 * and the loop throws ArrayIndexOutOfBoundsException, and a repeated key keeps its later
	 * value.
	 */
	private static Map<String, String> params(String... keysAndValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}

	/** Lets the main looper run until the task has finished. */
	private static void await(HttpTask task) throws Exception {
		// AsyncTask sets FINISHED only after onPostExecute or onCancelled has returned, so a
		// callback made from either has run by the time this returns.
		waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
	}

	/** Sends the request and waits for its callback, which must run on the main thread. */
	private Recorder send(int method, String... keysAndValues) throws Exception {
		Recorder recorder = new Recorder();
		// request returns the HttpTask it started, which await then polls.
		await(HttpClient.request(RuntimeEnvironment.getApplication(), method, recorder, params(keysAndValues)));
		assertEquals(method, recorder.method);
		assertTrue(recorder.onMainThread);
		return recorder;
	}

	/** The result of a request that must succeed. */
	@SuppressWarnings("unchecked")
	private <T> T result(int method, String... keysAndValues) throws Exception {
		Recorder recorder = send(method, keysAndValues);
		// A null result means onError ran, so the failure message carries the status code it got.
		assertNotNull("onError " + recorder.statusCode, recorder.result);
		return (T) recorder.result;
	}

	@Test
	public void catalogueRequestsFillTheirResponses() throws Exception {
		// The number passed as method selects the request kind in HttpClient; result() casts to
		// the type on the left, so pairing a number with the wrong type fails with
		// ClassCastException.
		HomeResponse home = result(0, "appId", "1");
		assertEquals(2, home.gridRows.size());
		assertEquals(103, home.openServer.pid);

		// category 2, most downloaded first, second page of two
		AppListResponse list = result(5, "id", "2", "sortType", "2", "pageIndex", "2", "pageSize", "2");
		// With two per page, a single row on page two means this category holds exactly three
		// apps.
		assertEquals(1, list.apps.size());
		assertEquals(104, ((AppItem) list.apps.get(0)).pid);

		SearchResponse search = result(6, "key", "三国", "pageIndex", "1", "pageSize", "16");
		assertEquals(1, search.searchResults.size());
		assertEquals(108, ((AppItem) search.searchResults.get(0)).pid);

		// The ad's target is compared as the string "101", not as a number.
		IndexResponse index = result(7, "pageIndex", "1", "pageSize", "10");
		assertEquals(8, index.apps.size());
		assertEquals("101", index.ads.get(0).target);

		AppDetailResponse detail = result(4, "pid", "101");
		assertEquals("星际农场", detail.detail.gameName);
		// Only the address prefix is checked, so the file name after /files/ can change freely.
		assertTrue(detail.detail.fileUrl.startsWith("http://127.0.0.1:18080/files/"));

		// The first incoming server's OpenDate is parsed with the same pattern it is written in
		// and must lie after the current clock.
		ServerListResponse servers = result(8);
		long opens = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.parse(((GameServerItem) servers.incomingServers.get(0)).openDate).getTime();
		assertTrue(opens > System.currentTimeMillis());
		assertEquals(1, servers.todayServers.size());
		assertEquals(1, servers.oldServers.size());

		NewsListResponse news = result(11, "pageIndex", "1", "pageSize", "10");
		assertEquals(5, news.news.size());
		// The id is taken from the list response itself, so the detail is checked against whatever
		// the list returned at index 1.
		NewsDetailResponse newsDetail = result(12, "id", String.valueOf(news.news.get(1).id));
		assertEquals(news.news.get(1).title, newsDetail.detail.title);
	}

	@Test
	public void accountsCheckNamesPasswordsAndSentCodes() throws Exception {
		// "demo" is a name that already exists, so registration is refused; the refusal comes
		// through onSuccess with result false, not through onError.
		UserRegisterResponse taken = result(13, "userName", "demo", "password", "x");
		assertFalse(taken.data.result);
		UserRegisterResponse registered = result(13, "userName", "amy", "password", "pw1");
		assertTrue(registered.data.result);
		// Kept to check that a later login returns the same id.
		String userId = registered.data.userId;

		LoginModel wrong = result(14, "userName", "amy", "password", "nope");
		assertFalse(wrong.data.result);

		// A wrong old password is refused and leaves the password as pw1, which the next change
		// from pw1 proves.
		ChangeResponse refused = result(15, "userName", "amy", "oldPassword", "nope", "newPassword", "pw2");
		assertFalse(refused.data.result);
		ChangeResponse changed = result(15, "userName", "amy", "oldPassword", "pw1", "newPassword", "pw2");
		assertTrue(changed.data.result);
		LoginModel login = result(14, "userName", "amy", "password", "pw2");
		assertTrue(login.data.result);
		assertEquals(userId, login.data.userId);

		// A bind code has to be requested before binding; sentCode reads back the code the server
		// issued for that mobile.
		BindResponse codeSent = result(16, "userId", userId, "mobile", "13900000001");
		assertTrue(codeSent.data.result);
		// A wrong code is refused as a result, not as an error.
		BindSubmitResponse badCode = result(17, "userId", userId, "mobile", "13900000001", "code", "000");
		assertFalse(badCode.data.result);
		BindSubmitResponse bound = result(17, "userId", userId, "mobile", "13900000001",
				"code", StoreServer.sentCode("13900000001"));
		assertTrue(bound.data.result);

		// The mobile was bound just above, which lets a retrieval code be sent to it; that newer
		// code is read back with sentCode.
		RetrieveMobileResponse retrieveSent = result(18, "mobile", "13900000001");
		assertTrue(retrieveSent.data.result);
		RetrievePwdResponse retrieved = result(19, "mobile", "13900000001",
				"code", StoreServer.sentCode("13900000001"));
		assertTrue(retrieved.data.result);
		assertEquals("amy", retrieved.data.userName);
		// Retrieval returns the current password, pw2 after the change above.
		assertEquals("pw2", retrieved.data.password);
	}

	@Test
	public void giftCodesRunOutAndPushesComeInTurn() throws Exception {
		// Gift 2's first code goes to user 1 and user 2 then gets none, so gift 2 has exactly one
		// code.
		GetGiftResponse first = result(10, "userId", "1", "gameGiftId", "2");
		assertTrue(first.result.result);
		assertEquals("SG0001AA", first.result.message);
		GetGiftResponse none = result(10, "userId", "2", "gameGiftId", "2");
		assertFalse(none.result.result);

		// The second gift on this page is the one user 1 took: it can't be taken again, it shows
		// user 1's own code, and no codes are left.
		GiftListResponse gifts = result(9, "userId", "1", "pageIndex", "1", "pageSize", "2");
		assertEquals(2, gifts.gifts.size());
		GameGiftItem taken = (GameGiftItem) gifts.gifts.get(1);
		assertFalse(taken.canGet);
		assertEquals("SG0001AA", taken.giftNo);
		assertEquals(0, taken.number);

		// A gift user 1 has not taken can still be taken.
		GiftItemResponse gift = result(30, "id", "3", "userId", "1");
		assertTrue(gift.gift.canGet);

		// PushService sends 29 from its Timer thread
		final HttpTask[] fromTimer = new HttpTask[1];
		final Recorder firstPush = new Recorder();
		// Requested from a plain thread that has no looper, the callback must still reach the main
		// thread; join only waits until request has returned the task, and await waits for the
		// task to finish.
		Thread timer = new Thread() {
			@Override
			public void run() {
				fromTimer[0] = HttpClient.request(RuntimeEnvironment.getApplication(), 29, firstPush, params("userId", "1"));
			}
		};
		timer.start();
		timer.join();
		await(fromTimer[0]);
		assertTrue(firstPush.onMainThread);
		PushInfoResponse push1 = (PushInfoResponse) firstPush.result;
		// Each request for the same user hands out the next push in turn, 1 and then 2.
		PushInfoResponse push2 = result(29, "userId", "1");
		assertEquals(1, push1.pushInfo.id);
		assertEquals(2, push2.pushInfo.id);
		// Turns are counted per user, so user 2 starts again at push 1.
		PushInfoResponse otherUser = result(29, "userId", "2");
		assertEquals(1, otherUser.pushInfo.id);
		// Two more pushes for user 1 make four, which uses up the list, so the fifth request ends
		// in onError with 204.
		result(29, "userId", "1");
		result(29, "userId", "1");
		assertEquals(204, send(29, "userId", "1").statusCode);
	}

	@Test
	public void messagesCountUnreadAndMarkRead() throws Exception {
		// ids names the messages already read; with 1 and 3 read, one message stays unread.
		NumberResponse unread = result(20, "userId", "1", "ids", "1,3");
		assertEquals(1, unread.number);

		// Opening message 2 marks it read for user 1, so the list below shows index 1 read and
		// index 0 unread.
		MessageDetailResponse detail = result(22, "userId", "1", "id", "2", "type", "0");
		assertNotNull(detail.detail.content);
		MessageListResponse messages = result(21, "userId", "1", "pageIndex", "1", "pageSize", "10");
		assertEquals(3, messages.messages.size());
		assertTrue(((MessageItem) messages.messages.get(1)).isRead);
		assertFalse(((MessageItem) messages.messages.get(0)).isRead);
	}

	@Test
	public void reportsSettingsAndUpgrade() throws Exception {
		// These request kinds deliver a plain Boolean instead of a response object.
		assertEquals(Boolean.TRUE, result(25, "userId", "1"));
		assertEquals(Boolean.TRUE, result(27, "pid", "101"));
		assertEquals(Boolean.TRUE, result(28, "pid", "101"));

		FeedbackModel feedback = result(23, "content", "hi", "email", "a@b.c");
		assertTrue(feedback.response.result);
		ContentResponse about = result(24);
		assertTrue(about.content.length() > 0);

		// "1.0" is older than the latest version; asking again with the version the server
		// reported means no upgrade is needed.
		UpgradeResponse older = result(26, "version", "1.0");
		assertTrue(older.needUpgrade);
		assertTrue(older.versionInfo.fileUrl.endsWith(".apk"));
		UpgradeResponse latest = result(26, "version", older.versionInfo.version);
		assertFalse(latest.needUpgrade);
	}

	@Test
	public void failuresEndInOnErrorAndCancelledRequestsInNothing() throws Exception {
		Recorder cancelled = new Recorder();
		// Cancelled at once; AsyncTask.cancel returns true only for a task that had not yet
		// completed.
		HttpTask task = HttpClient.request(RuntimeEnvironment.getApplication(), 24, cancelled, params());
		assertTrue(((RequestHandle) task).cancel(true));
		await(task);
		// A cancelled task still reaches FINISHED, but no callback runs, so method stays -1.
		assertEquals(-1, cancelled.method);

		// an unknown app is an HTTP failure; its status reaches the callback
		assertEquals(404, send(4, "pid", "999").statusCode);

		StoreServer.stop();
		// With the server stopped there is no HTTP status, so onError gets -1 and result stays
		// null.
		Recorder down = send(1, "appId", "1");
		assertNull(down.result);
		assertEquals(-1, down.statusCode);
	}
}
