/* Stand-in for the outside library io.nextweb.promise, written from this project's calls. */
package io.nextweb.promise;

import io.nextweb.promise.exceptions.ExceptionResult;

public class Fn {

	public static ExceptionResult exception(final Object origin, final Throwable exception) {
		return new ExceptionResult() {
			@Override
			public Object origin() {
				return origin;
			}

			@Override
			public Throwable exception() {
				return exception;
			}
		};
	}
}
