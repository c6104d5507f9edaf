/*
 * Remote response with no data; the test shows it arriving at onUndefined with the message "Not
 * defined".
 */
package com.mivarex.messages.shared;

import delight.rpc.RemoteResponse;

public class UndefinedResponse implements RemoteResponse {
}
