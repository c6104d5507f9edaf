/* Stand-in for the outside library delight.concurrency, written from this project's calls. */
package delight.concurrency;

/**
 * The concurrency of a client. Operations here run on the caller's thread, so it holds nothing.
 */
public class Concurrency {
}
