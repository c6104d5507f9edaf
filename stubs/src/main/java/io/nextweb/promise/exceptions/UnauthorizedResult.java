/* Stand-in for the outside library io.nextweb.promise, written from this project's calls. */
package io.nextweb.promise.exceptions;

public interface UnauthorizedResult {

	Object origin();

	Object getType();

	String getMessage();

}
