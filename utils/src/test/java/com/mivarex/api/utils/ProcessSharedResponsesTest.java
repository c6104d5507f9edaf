/*
 * Checks that ProcessSharedResponses.processSharedResponses sends each shared response type to
 * exactly one NextwebCallback method, with "context" as the origin. A recording callback appends
 * one string per invocation to a shared list. The process helper clears that list before each
 * call, so every assertion sees only the calls made for its own response.
 */
package com.mivarex.api.utils;

import static org.junit.Assert.assertEquals;

import com.mivarex.messages.shared.ExceptionResponse;
import com.mivarex.messages.shared.UnauthorizedResponse;
import com.mivarex.messages.shared.UndefinedResponse;

import delight.rpc.RemoteResponse;

import io.nextweb.promise.callbacks.NextwebCallback;
import io.nextweb.promise.exceptions.ExceptionResult;
import io.nextweb.promise.exceptions.UnauthorizedResult;
import io.nextweb.promise.exceptions.UndefinedResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ProcessSharedResponsesTest {

  /**
   * Shared by the callback and process; each entry records one invocation as its kind, its origin
   * and its details.
   */
  private final List<String> calls = new ArrayList<String>();

  private final NextwebCallback<Object> callback = new NextwebCallback<Object>() {

    @Override
    public void onSuccess(final Object value) {
      calls.add("success");
    }

    @Override
    public void onFailure(final ExceptionResult result) {
      calls.add("failure " + result.origin() + " " + result.exception().getMessage());
    }

    @Override
    public void onUndefined(final UndefinedResult result) {
      calls.add("undefined " + result.origin() + " " + result.message());
    }

    @Override
    public void onUnauthorized(final UnauthorizedResult result) {
      calls.add("unauthorized " + result.origin() + " " + result.getType() + " " + result.getMessage());
    }
  };

  /**
   * Returns the same list instance each time, so a result must be checked before the next call to
   * process clears it.
   */
  private List<String> process(final RemoteResponse response) {
    calls.clear();
    ProcessSharedResponses.processSharedResponses("context", response, callback);
    return calls;
  }

  @Test
  public void eachResponseReachesExactlyOneCallback() {
    assertEquals(Collections.singletonList("failure context boom"),
        process(new ExceptionResponse(new Exception("boom"))));
    assertEquals(Collections.singletonList("undefined context Not defined"), process(new UndefinedResponse()));
    assertEquals(Collections.singletonList("unauthorized context session denied"),
        process(new UnauthorizedResponse("session", "denied")));
    // An anonymous response type that matches none of the shared cases; it must fall through to
    // onFailure with an exception that names its class in brackets.
    final RemoteResponse other = new RemoteResponse() {
    };
    assertEquals(Collections.singletonList("failure context Unknown response type: [" + other.getClass() + "]"),
        process(other));
  }
}
