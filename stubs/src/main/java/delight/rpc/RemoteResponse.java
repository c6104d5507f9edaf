/* Stand-in for the outside library delight.rpc, written from this project's calls. */
package delight.rpc;

/**
 * The type of every response from the server.
 */
public interface RemoteResponse {
}
