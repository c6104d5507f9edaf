/* Stand-in for the outside library delight.async, written from this project's calls. */
package delight.async;

import delight.async.callbacks.ValueCallback;
import delight.functional.Closure;

public class AsyncCommon {

	/**
	 * A callback whose success runs fn and whose failure goes to outer.
	 */
	public static <A, B> ValueCallback<A> embed(final ValueCallback<B> outer, final Closure<A> fn) {
		return new ValueCallback<A>() {
			@Override
			public void onSuccess(final A value) {
				fn.apply(value);
			}

			@Override
			public void onFailure(final Throwable t) {
				outer.onFailure(t);
			}
		};
	}
}
