package com.mimevel.client.net;

/**
 * Receives the outcome of HttpClient.request on the main thread. method is the request code that
 * was sent, so it indexes HttpClient.METHOD_NAMES.
 */
public interface HttpCallback {

	/**
	 * result is the parsed body: the response class of that code, or a Boolean for 25, 27 and 28.
	 */
	void onSuccess(int method, Object result);

	/**
	 * statusCode is the HTTP status of a failed request, or -1 when there was no connection or the
	 * body did not parse.
	 */
	void onError(int method, int statusCode);
}
