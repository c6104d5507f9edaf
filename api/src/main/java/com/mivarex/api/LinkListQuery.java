/*
 * A promise of the links a node holds; getOriginalPromise returns the query itself, since it
 * already is a Promise.
 */
package com.mivarex.api;

import delight.promise.Promise;

import io.nextweb.promise.NextwebOperation;
import io.nextweb.promise.NextwebPromise;

public class LinkListQuery extends NextwebPromise<LinkList> {

	public LinkListQuery(final NextwebOperation<LinkList> operation) {
		super(operation);
	}

	public Promise<LinkList> getOriginalPromise() {
		return this;
	}
}
