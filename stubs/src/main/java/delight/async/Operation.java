/* Stand-in for the outside library delight.async, written from this project's calls. */
package delight.async;

import delight.async.callbacks.ValueCallback;

public interface Operation<T> {

	void apply(ValueCallback<T> callback);

}
