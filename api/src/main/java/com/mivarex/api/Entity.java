/*
 * Resolves a uri against a session and edits that node's link list. getOriginalPromise checks the
 * session's view each time it is applied, and get unwraps that promise into a closure. Both remove
 * methods edit the links through the session's write, so a removal stays pending until commit.
 */
package com.mivarex.api;

import delight.async.callbacks.ValueCallback;
import delight.functional.Closure;
import delight.functional.Success;
import delight.promise.Promise;

import io.nextweb.promise.Fn;
import io.nextweb.promise.NextwebOperation;
import io.nextweb.promise.NextwebPromise;
import io.nextweb.promise.callbacks.NextwebCallback;

/**
 * Stands for the node at one uri of a session.
 */
public class Entity {

	protected final Client session;

	protected final String uri;

	public Entity(final Client session, final String uri) {
		this.session = session;
		this.uri = uri;
	}

	public Client session() {
		return session;
	}

	public String uri() {
		return uri;
	}

	/**
	 * Resolves to the node, and fails where the session has none.
	 */
	public Promise<Node> getOriginalPromise() {
		return session.internal().promise(new NextwebOperation<Node>() {
			@Override
			public void apply(final NextwebCallback<Node> cb) {
				// Checked when the promise is applied, not when it is made, so a node added later
				// in the session still resolves.
				if (session.read(uri) == null) {
					cb.onFailure(Fn.exception(Entity.this, new Exception("No node at " + uri)));
				} else {
					cb.onSuccess(new Node(session, uri));
				}
			}
		});
	}

	public void get(final Closure<Node> closure) {
		getOriginalPromise().apply(new ValueCallback<Node>() {
			@Override
			public void onSuccess(final Node node) {
				closure.apply(node);
			}

			@Override
			public void onFailure(final Throwable t) {
				// A missing node thus reaches the caller of get as a RuntimeException wrapping the
				// failure, thrown from within the promise's apply.
				throw new RuntimeException(t);
			}
		});
	}

	/**
	 * Drops this node's link to entity at once.
	 */
	public void remove(final Entity entity) {
		// List.remove drops only the first matching uri, so a node that links the same uri twice
		// keeps one. Going through write puts the node among the session's changes even when no
		// link was removed.
		session.write(uri).links.remove(entity.uri());
	}

	/**
	 * Drops this node's link to entity at once; the promise fails where there was no such link.
	 */
	public NextwebPromise<Success> removeSafe(final Entity entity) {
		// The removal happens here, at call time; the promise only reports the captured outcome,
		// and gives that same outcome however often it is applied.
		final boolean removed = session.write(uri).links.remove(entity.uri());
		return session.internal().promise(new NextwebOperation<Success>() {
			@Override
			public void apply(final NextwebCallback<Success> cb) {
				if (removed) {
					cb.onSuccess(Success.INSTANCE);
				} else {
					cb.onFailure(Fn.exception(Entity.this, new Exception(uri + " does not link " + entity.uri())));
				}
			}
		});
	}
}
