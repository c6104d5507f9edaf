/* Stand-in for the outside library delight.promise, written from this project's calls. */
package delight.promise;

import delight.async.callbacks.ValueCallback;
import delight.functional.Pair;

public class PromisesCommon {

	/**
	 * Resolves first, then second, and gives both as a pair; a failure of either goes to the
	 * callback.
	 */
	public static <A, B> void resolve(final Promise<A> first, final Promise<B> second,
			final ValueCallback<Pair<A, B>> callback) {
		first.apply(new ValueCallback<A>() {
			@Override
			public void onSuccess(final A a) {
				second.apply(new ValueCallback<B>() {
					@Override
					public void onSuccess(final B b) {
						callback.onSuccess(new Pair<A, B>(a, b));
					}

					@Override
					public void onFailure(final Throwable t) {
						callback.onFailure(t);
					}
				});
			}

			@Override
			public void onFailure(final Throwable t) {
				callback.onFailure(t);
			}
		});
	}
}
