/*
 * Remote response holding an untyped type and a message; the test shows both arriving at
 * onUnauthorized, which reads them back through getType and getMessage.
 */
package com.mivarex.messages.shared;

import delight.rpc.RemoteResponse;

public class UnauthorizedResponse implements RemoteResponse {

  private final Object type;
  private final String message;

  public UnauthorizedResponse(final Object type, final String message) {
    this.type = type;
    this.message = message;
  }

  public Object type() {
    return type;
  }

  public String message() {
    return message;
  }
}
