/*
 * Maps each integer request code to a server path and a response type. request builds the URL from
 * the code's name and starts an HttpTask, whose background step calls parse with the same code to
 * turn the body into that code's response object or a Boolean. METHOD_NAMES and RESULT_CLASSES are
 * read at the same index, so both arrays must keep 32 entries in the same order, and a new code
 * needs an entry in each.
 */
package com.mimevel.client.net;

import android.content.Context;
import android.os.AsyncTask;

import com.mimevel.client.R;
import com.mimevel.client.data.AppDetailResponse;
import com.mimevel.client.data.AppListResponse;
import com.mimevel.client.data.BaseResponse;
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
import com.mimevel.client.data.RankCategoryResponse;
import com.mimevel.client.data.RetrieveMobileResponse;
import com.mimevel.client.data.RetrievePwdResponse;
import com.mimevel.client.data.SearchResponse;
import com.mimevel.client.data.ServerListResponse;
import com.mimevel.client.data.UpgradeResponse;
import com.mimevel.client.data.UserRegisterResponse;
import com.mimevel.client.http.HttpTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends request code N to the server_url string plus METHOD_NAMES[N].
 */
public class HttpClient {

	/**
	 * Indexed by request code; each name is the path of that request and appears in the logs.
	 */
	public static final String[] METHOD_NAMES = new String[] {
			"ACTION_HOME", // 0
			"ACTION_RANK_ONLINE", // 1
			"ACTION_RANK_OFFLINE", // 2
			"ACTION_RANK_CATEGORY", // 3
			"ACTION_APP_DETAIL", // 4
			"ACTION_APP_LIST", // 5
			"ACTION_SEARCH", // 6
			"ACTION_GAME_INDEX", // 7
			"ACTION_SERVER_LIST", // 8
			"ACTION_GIFT_LIST", // 9
			"ACTION_GET_GIFT", // 10
			"ACTION_NEWS_LIST", // 11
			"ACTION_NEWS_DETAIL", // 12
			"ACTION_REGISTER", // 13
			"ACTION_LOGIN", // 14
			"ACTION_CHANGE_PWD", // 15
			"ACTION_BIND_MOBILE_CODE", // 16
			"ACTION_BIND_MOBILE", // 17
			"ACTION_GET_MOBILE_CODE", // 18
			"ACTION_RETRIEVE_PWD", // 19
			"ACTION_MESSAGE_NUMBER", // 20
			"ACTION_MESSAGE_LIST", // 21
			"ACTION_MESSAGE_DETAIL", // 22
			"ACTION_FEEDBACK", // 23
			"ACTION_ABOUT", // 24
			"ACTION_LOG_OPEN_RECOMMENT", // 25
			"ACTION_UPGRADE", // 26
			"ACTION_BEGINDOWNLOAD", // 27
			"ACTION_COMPLETEDOWNLOAD", // 28
			"ACTION_PUSH", // 29
			"ACTION_PUSH_GIFT", // 30
			"ACTION_RANK_RECOMMEND" // 31
	};

	/**
	 * The class each code's body is parsed into. null marks the reports 25, 27 and 28, whose body
	 * is {"Result":true}.
	 */
	private static final Class[] RESULT_CLASSES = new Class[] {
			HomeResponse.class, AppListResponse.class, AppListResponse.class,
			RankCategoryResponse.class, AppDetailResponse.class, AppListResponse.class,
			SearchResponse.class, IndexResponse.class, ServerListResponse.class,
			GiftListResponse.class, GetGiftResponse.class, NewsListResponse.class,
			NewsDetailResponse.class, UserRegisterResponse.class, LoginModel.class,
			ChangeResponse.class, BindResponse.class, BindSubmitResponse.class,
			RetrieveMobileResponse.class, RetrievePwdResponse.class, NumberResponse.class,
			MessageListResponse.class, MessageDetailResponse.class, FeedbackModel.class,
			ContentResponse.class, null, UpgradeResponse.class, null, null,
			PushInfoResponse.class, GiftItemResponse.class, AppListResponse.class };

	/**
	 * May be called from any thread; the callback always runs on the main thread.
	 */
	public static HttpTask request(Context context, int method, HttpCallback callback,
			Map<String, String> params) {
		// A code outside 0 to 31 throws ArrayIndexOutOfBoundsException here, in the caller, before
		// any task exists. For example, 31 requests server_url followed by ACTION_RANK_RECOMMEND.
		String url = context.getString(R.string.server_url) + METHOD_NAMES[method];
		HttpTask task = new HttpTask(url, method, callback, params);
		// The thread pool executor lets several requests run at once instead of queueing on
		// AsyncTask's serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		// The returned task is a RequestHandle, so a caller that keeps it can cancel it.
		return task;
	}

	/**
	 * Runs on the request's background thread.
	 */
	public static Object parse(int method, String body) throws JSONException,
			InstantiationException, IllegalAccessException {
		// For 25, 27 and 28 only the boolean Result is read. A missing or non-boolean Result
		// throws JSONException, which HttpTask turns into onError with -1.
		if (RESULT_CLASSES[method] == null) {
			return Boolean.valueOf(new JSONObject(body).getBoolean("Result"));
		}
		// newInstance needs an accessible no-argument constructor on each listed class. Otherwise
		// it throws InstantiationException or IllegalAccessException, which also ends in onError.
		BaseResponse response = (BaseResponse) RESULT_CLASSES[method].newInstance();
		// parse fills the new object's fields from the body; for example, code 26 yields an
		// UpgradeResponse with needUpgrade set, and versionInfo too when that is true.
		response.parse(body);
		return response;
	}
}
