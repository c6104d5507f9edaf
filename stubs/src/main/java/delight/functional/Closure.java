/* Stand-in for the outside library delight.functional, written from this project's calls. */
package delight.functional;

public interface Closure<T> {

	void apply(T value);

}
