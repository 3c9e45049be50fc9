package com.mimevel.client.http;

/**
 * What a caller keeps of a running request: it can only be cancelled.
 */
public interface RequestHandle {

	boolean cancel(boolean mayInterruptIfRunning);
}
