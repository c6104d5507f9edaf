/*
 * A promise of a NodeList, as Node.selectAll returns; it adds nothing to NextwebPromise.
 */
package com.mivarex.api;

import io.nextweb.promise.NextwebOperation;
import io.nextweb.promise.NextwebPromise;

public class ListQuery extends NextwebPromise<NodeList> {

	public ListQuery(final NextwebOperation<NodeList> operation) {
		super(operation);
	}
}
