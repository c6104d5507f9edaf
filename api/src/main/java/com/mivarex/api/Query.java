/*
 * An entity whose apply hands a callback the node, or the failure for a missing one.
 */
package com.mivarex.api;

import delight.async.callbacks.ValueCallback;

public class Query extends Entity {

	public Query(final Client session, final String uri) {
		super(session, uri);
	}

	public void apply(final ValueCallback<Node> callback) {
		getOriginalPromise().apply(callback);
	}
}
