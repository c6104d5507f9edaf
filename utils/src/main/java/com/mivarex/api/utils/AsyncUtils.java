/*
 * Adapts a NextwebCallback to the ValueCallback interface, passing successes through unchanged and
 * wrapping each failure Throwable with Fn.exception, with the adapter itself given as the origin.
 */
package com.mivarex.api.utils;

import delight.async.callbacks.ValueCallback;

import io.nextweb.promise.Fn;
import io.nextweb.promise.callbacks.NextwebCallback;

public final class AsyncUtils {

  /**
   * A ValueCallback whose success and failure reach the given callback.
   */
  public static <T> ValueCallback<T> asValueCallback(final NextwebCallback<T> callback) {
    return new ValueCallback<T>() {

      @Override
      public void onSuccess(final T value) {
        callback.onSuccess(value);
      }

      @Override
      public void onFailure(final Throwable t) {
        callback.onFailure(Fn.exception(this, t));
      }
    };
  }
}
