/* Stand-in for the outside library delight.async, written from this project's calls. */
package delight.async.callbacks;

public interface ValueCallback<T> {

	void onSuccess(T value);

	void onFailure(Throwable t);

}
