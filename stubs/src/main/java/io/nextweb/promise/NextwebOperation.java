/* Stand-in for the outside library io.nextweb.promise, written from this project's calls. */
package io.nextweb.promise;

import io.nextweb.promise.callbacks.NextwebCallback;

public interface NextwebOperation<T> {

	void apply(NextwebCallback<T> callback);

}
