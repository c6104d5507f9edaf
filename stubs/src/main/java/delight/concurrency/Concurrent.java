/* Stand-in for the outside library delight.concurrency, written from this project's calls. */
package delight.concurrency;

import delight.async.Operation;
import delight.async.callbacks.ValueCallback;

import java.util.ArrayList;
import java.util.List;

public class Concurrent {

	/**
	 * Runs the operations one after another, each when the one before succeeded, and gives their
	 * results in order. The first failure stops the rest.
	 */
	public static <T> void sequential(final List<Operation<T>> operations, final Concurrency concurrency,
			final ValueCallback<List<T>> callback) {
		next(operations, new ArrayList<T>(operations.size()), callback);
	}

	private static <T> void next(final List<Operation<T>> operations, final List<T> results,
			final ValueCallback<List<T>> callback) {
		if (results.size() == operations.size()) {
			callback.onSuccess(results);
			return;
		}
		operations.get(results.size()).apply(new ValueCallback<T>() {
			@Override
			public void onSuccess(final T value) {
				results.add(value);
				next(operations, results, callback);
			}

			@Override
			public void onFailure(final Throwable t) {
				callback.onFailure(t);
			}
		});
	}
}
