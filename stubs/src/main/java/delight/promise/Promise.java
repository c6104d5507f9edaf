/* Stand-in for the outside library delight.promise, written from this project's calls. */
package delight.promise;

import delight.async.callbacks.ValueCallback;

public interface Promise<T> {

	void apply(ValueCallback<T> callback);

}
