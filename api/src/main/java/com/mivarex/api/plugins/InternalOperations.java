/*
 * Turns an operation into a promise for the classes that hold the engine. The operation does not
 * run when the promise is made, only each time the promise is applied, so a result reflects the
 * state at that moment.
 */
package com.mivarex.api.plugins;

import com.mivarex.api.engine.MivarexClientEngine;

import io.nextweb.promise.NextwebOperation;
import io.nextweb.promise.NextwebPromise;

public class InternalOperations {

	private final MivarexClientEngine engine;

	public InternalOperations(final MivarexClientEngine engine) {
		this.engine = engine;
	}

	/**
	 * A promise that runs the operation each time it is applied.
	 */
	public <T> NextwebPromise<T> promise(final NextwebOperation<T> operation) {
		return new NextwebPromise<T>(operation);
	}

	public MivarexClientEngine getEngine() {
		return engine;
	}
}
