/* Stand-in for the outside library delight.strings, written from this project's calls. */
package delight.strings;

public class UriUtils {

	/**
	 * The uri's last path segment.
	 */
	public static String getName(final String uri) {
		return uri.substring(uri.lastIndexOf('/') + 1);
	}
}
