/* Stand-in for the outside library io.nextweb.promise, written from this project's calls. */
package io.nextweb.promise.callbacks;

import io.nextweb.promise.exceptions.ExceptionResult;
import io.nextweb.promise.exceptions.UnauthorizedResult;
import io.nextweb.promise.exceptions.UndefinedResult;

public interface NextwebCallback<T> {

	void onSuccess(T value);

	void onFailure(ExceptionResult result);

	void onUndefined(UndefinedResult result);

	void onUnauthorized(UnauthorizedResult result);

}
