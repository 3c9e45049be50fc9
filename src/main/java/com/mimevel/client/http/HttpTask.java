/*
 * Runs one server request as an AsyncTask. doInBackground encodes params as a UTF-8 form, POSTs
 * it, reads the body and passes it to HttpClient.parse. onPostExecute sends a non-null result to
 * onSuccess and null to onError with statusCode, the only state carried from the background step
 * to the main thread.
 */
package com.mimevel.client.http;

import android.os.AsyncTask;

import com.mimevel.client.app.Logger;
import com.mimevel.client.net.HttpCallback;
import com.mimevel.client.net.HttpClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * One request: posts the params form-encoded in the background, parses the body there, and
 * calls back on the main thread. A cancelled task calls back nothing.
 */
public class HttpTask extends AsyncTask<Void, Void, Object> implements RequestHandle {

	private final String url;
	private final int method;
	private final HttpCallback callback;
	private final Map<String, String> params;
	/**
	 * The HTTP status when the server refused, otherwise -1.
	 */
	private int statusCode = -1;

	public HttpTask(String url, int method, HttpCallback callback, Map<String, String> params) {
		this.url = url;
		this.method = method;
		this.callback = callback;
		this.params = params;
	}

	@Override
	protected Object doInBackground(Void... unused) {
		HttpURLConnection conn = null;
		try {
			// The form is encoded before connecting, so an encoding failure ends in onError with
			// -1 before any network work.
			byte[] form = encode(params).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The task waits up to 10 s to connect and 20 s between reads; a timeout lands in the
			// catch and gives -1.
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form);
			out.close();
			// Any status other than 200, such as 404 or 500, reaches onError as that number, and
			// the body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				statusCode = conn.getResponseCode();
				return null;
			}
			String body = read(conn.getInputStream());
			Logger.debug("HttpTask", url + " -> " + body);
			return HttpClient.parse(method, body);
		} catch (Exception e) {
			// no connection, or a body the response class could not parse
			Logger.error("HttpTask", url + " failed: " + e);
			statusCode = -1;
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// HttpClient.parse never returns null, so null here always means one of the failure
		// returns above.
		if (result != null) {
			callback.onSuccess(method, result);
		} else {
			callback.onError(method, statusCode);
		}
	}

	/**
	 * A null value is sent as an empty one.
	 */
	private static String encode(Map<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		if (params == null) {
			return "";
		}
		Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, String> entry = entries.next();
			if (form.length() > 0) {
				form.append('&');
			}
			// Entries join with & in the map's own iteration order. URLEncoder turns spaces into
			// +, so {q: "a b"} becomes q=a+b.
			String value = entry.getValue() == null ? "" : entry.getValue();
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		}
		return form.toString();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, count);
		}
		in.close();
		// The whole body is decoded at once, so a multi-byte UTF-8 character split across two
		// 4096-byte reads stays intact.
		return bytes.toString("UTF-8");
	}
}
