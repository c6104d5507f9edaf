/* Stand-in for the outside library io.nextweb.promise, written from this project's calls. */
package io.nextweb.promise.exceptions;

public interface ExceptionResult {

	Object origin();

	Throwable exception();

}
