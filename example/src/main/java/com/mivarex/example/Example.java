/*
 * Builds, in one session, a root with a source child that has a child of its own, plus a separate
 * destination. It copies the source under the destination, then removes the copy again, printing
 * the destination's links after each step. Every promise is applied at once and print reports its
 * outcome, while node turns an entity into its Node. Last, it passes an undefined response to
 * processSharedResponses with a callback that prints whichever of its four methods is called.
 */
package com.mivarex.example;

import com.mivarex.api.Client;
import com.mivarex.api.Entity;
import com.mivarex.api.Link;
import com.mivarex.api.LinkList;
import com.mivarex.api.Node;
import com.mivarex.api.engine.MivarexClientEngine;
import com.mivarex.api.operations.Operations;
import com.mivarex.api.utils.ProcessSharedResponses;
import com.mivarex.messages.shared.UndefinedResponse;

import delight.async.callbacks.ValueCallback;
import delight.functional.Closure;

import io.nextweb.promise.callbacks.NextwebCallback;
import io.nextweb.promise.exceptions.ExceptionResult;
import io.nextweb.promise.exceptions.UnauthorizedResult;
import io.nextweb.promise.exceptions.UndefinedResult;

/**
 * Copies a small tree, removes the copy again, and turns one shared response into its callback.
 */
public class Example {

	public static void main(final String[] args) {
		final Client session = new MivarexClientEngine().createSession();
		final Node root = node(session.seed("a root"));
		final Node source = node(root.append("a source", "./source"));
		source.append("a child", "./child");
		final Node dest = node(session.seed("a destination"));

		Operations.forNode(source).copyTo(dest).apply(print("copyTo"));
		dest.selectAllLinks().apply(print("links of dest after the copy"));

		// The copy is looked up at the destination's uri plus "/source", the last path segment the
		// source has under the root.
		final Link copy = session.link(dest.uri() + "/source");
		// node rethrows through get where no node exists at this uri, so the print happens only
		// where the copied child was found.
		System.out.println("the copy's child: " + node(session.link(copy.uri() + "/child")).value());
		Operations.forNode(dest).removeRecursive(copy).apply(print("removeRecursive"));
		dest.selectAllLinks().apply(print("links of dest after the removal"));

		ProcessSharedResponses.processSharedResponses("example", new UndefinedResponse(), new NextwebCallback<Object>() {
			@Override
			public void onSuccess(final Object value) {
				System.out.println("response: success " + value);
			}

			@Override
			public void onFailure(final ExceptionResult result) {
				System.out.println("response: failure " + result.exception());
			}

			@Override
			public void onUndefined(final UndefinedResult result) {
				System.out.println("response: undefined, " + result.message() + ", from " + result.origin());
			}

			@Override
			public void onUnauthorized(final UnauthorizedResult result) {
				System.out.println("response: unauthorized, " + result.getMessage());
			}
		});
	}

	private static Node node(final Entity entity) {
		// A one-slot array lets the anonymous closure hand back a result; it holds the node only
		// where get runs the closure before returning, and null otherwise.
		final Node[] res = new Node[1];
		entity.get(new Closure<Node>() {
			@Override
			public void apply(final Node node) {
				res[0] = node;
			}
		});
		return res[0];
	}

	private static <T> ValueCallback<T> print(final String what) {
		return new ValueCallback<T>() {
			@Override
			public void onSuccess(final T value) {
				// Link lists print as their uris, any other value through its toString.
				System.out.println(what + ": " + (value instanceof LinkList ? ((LinkList) value).uris() : value));
			}

			@Override
			public void onFailure(final Throwable t) {
				System.out.println(what + " failed: " + t);
			}
		};
	}
}
