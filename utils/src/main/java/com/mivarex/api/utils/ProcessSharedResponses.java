/*
 * Turns a remote response into one call on the given callback. Exception responses become
 * failures, undefined and unauthorized responses become result objects whose origin is the
 * context, and any other type becomes a failure naming its class.
 */
package com.mivarex.api.utils;

import com.mivarex.messages.shared.ExceptionResponse;
import com.mivarex.messages.shared.UnauthorizedResponse;
import com.mivarex.messages.shared.UndefinedResponse;

import delight.rpc.RemoteResponse;

import io.nextweb.promise.Fn;
import io.nextweb.promise.callbacks.NextwebCallback;
import io.nextweb.promise.exceptions.UnauthorizedResult;
import io.nextweb.promise.exceptions.UndefinedResult;

public  final class ProcessSharedResponses {


  public static <T> void processSharedResponses(final Object context,
      final RemoteResponse response, NextwebCallback<T> callback) {

    if (response instanceof ExceptionResponse) {
      callback.onFailure(Fn.exception(context, ((ExceptionResponse) response).exception()));
    } else if (response instanceof UndefinedResponse) {
      // The undefined result always reports the fixed message, so nothing from the response itself
      // reaches the callback.
      callback.onUndefined(new UndefinedResult() {

        @Override
        public Object origin() {
          return context;
        }

        @Override
        public String message() {
          return "Not defined";
        }
      });
    } else if (response instanceof UnauthorizedResponse) {

      // The anonymous result reads type and message from this response on each call.
      final UnauthorizedResponse unauthorizedResponse = (UnauthorizedResponse) response;
      callback.onUnauthorized(new UnauthorizedResult() {

        @Override
        public Object origin() {
          return context;
        }

        @Override
        public Object getType() {
          return unauthorizedResponse.type();
        }

        @Override
        public String getMessage() {
          return unauthorizedResponse.message();
        }
      });
    } else {
      // A null response also lands here, because instanceof is false for null, and getClass then
      // throws.
      callback.onFailure(Fn.exception(context, new Exception("Unknown response type: ["
          + response.getClass() + "]")));
    }

  }
}
