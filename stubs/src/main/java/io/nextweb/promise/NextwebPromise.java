/* Stand-in for the outside library io.nextweb.promise, written from this project's calls. */
package io.nextweb.promise;

import delight.async.callbacks.ValueCallback;
import delight.promise.Promise;

import io.nextweb.promise.callbacks.NextwebCallback;
import io.nextweb.promise.exceptions.ExceptionResult;
import io.nextweb.promise.exceptions.UnauthorizedResult;
import io.nextweb.promise.exceptions.UndefinedResult;

/**
 * Runs its operation each time it is applied. A failure, undefined or unauthorized result reaches
 * onFailure as an exception carrying its message.
 */
public class NextwebPromise<T> implements Promise<T> {

	private final NextwebOperation<T> operation;

	public NextwebPromise(final NextwebOperation<T> operation) {
		this.operation = operation;
	}

	@Override
	public void apply(final ValueCallback<T> callback) {
		operation.apply(new NextwebCallback<T>() {
			@Override
			public void onSuccess(final T value) {
				callback.onSuccess(value);
			}

			@Override
			public void onFailure(final ExceptionResult result) {
				callback.onFailure(result.exception());
			}

			@Override
			public void onUndefined(final UndefinedResult result) {
				callback.onFailure(new Exception(result.message()));
			}

			@Override
			public void onUnauthorized(final UnauthorizedResult result) {
				callback.onFailure(new Exception(result.getMessage()));
			}
		});
	}
}
