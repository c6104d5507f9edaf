/*
 * Remote response that carries a Throwable; the test shows it reaching the callback's onFailure
 * with that exception's message.
 */
package com.mivarex.messages.shared;

import delight.rpc.RemoteResponse;

public class ExceptionResponse implements RemoteResponse {

  private final Throwable exception;

  public ExceptionResponse(final Throwable exception) {
    this.exception = exception;
  }

  public Throwable exception() {
    return exception;
  }
}
