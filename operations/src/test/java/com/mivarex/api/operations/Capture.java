/*
 * Applies a promise into a Capture and returns what it received; node and uris build on that to
 * read a node and its link uris in one call.
 */
package com.mivarex.api.operations;

import com.mivarex.api.Entity;
import com.mivarex.api.LinkList;
import com.mivarex.api.Node;

import delight.async.callbacks.ValueCallback;
import delight.promise.Promise;

import java.util.List;

/**
 * Keeps what a callback was given: the value, or the failure. The engine runs everything on the
 * caller's thread, so a promise has its result once apply returns.
 */
public class Capture<T> implements ValueCallback<T> {

	/**
	 * Holds either the success value or the Throwable, so callers must cast, and a null success
	 * looks the same as no call at all.
	 */
	public Object value;

	@Override
	public void onSuccess(final T value) {
		this.value = value;
	}

	@Override
	public void onFailure(final Throwable t) {
		this.value = t;
	}

	public static <T> Object result(final Promise<T> promise) {
		final Capture<T> capture = new Capture<T>();
		promise.apply(capture);
		// Still null where the promise has not called back by the time apply returns.
		return capture.value;
	}

	public static Node node(final Entity entity) {
		// The cast throws ClassCastException where the promise failed, since value then holds the
		// Throwable.
		return (Node) result(entity.getOriginalPromise());
	}

	public static List<String> uris(final Entity entity) {
		return ((LinkList) result(node(entity).selectAllLinks())).uris();
	}
}
