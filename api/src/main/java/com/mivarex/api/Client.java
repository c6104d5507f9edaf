/*
 * Keeps one session's pending edits in a map keyed by uri and layers them over the engine's shared
 * store. Reads look in the map first and fall back to the store. The first write to a uri copies
 * the stored node into the map, so edits stay private until commit hands the whole map to the
 * engine and empties it. Entity, Node and the queries reach node data only through read and write.
 */
package com.mivarex.api;

import com.mivarex.api.engine.MivarexClientEngine;
import com.mivarex.api.engine.MivarexClientEngine.NodeData;
import com.mivarex.api.plugins.InternalOperations;

import delight.functional.Success;

import io.nextweb.promise.NextwebOperation;
import io.nextweb.promise.NextwebPromise;
import io.nextweb.promise.callbacks.NextwebCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A session: it reads its own uncommitted changes over the engine's store, and its writes reach
 * the store on commit().
 */
public class Client {

	private final MivarexClientEngine engine;

	private final InternalOperations internal;

	/**
	 * Pending node data by uri; an entry here hides the store's entry for this session until
	 * commit.
	 */
	private final Map<String, NodeData> changes = new HashMap<String, NodeData>();

	public Client(final MivarexClientEngine engine) {
		this.engine = engine;
		this.internal = new InternalOperations(engine);
	}

	public Link link(final String uri) {
		return new Link(this, uri);
	}

	/**
	 * A new root node with a fresh uri and secret.
	 */
	public Query seed(final Object value) {
		final String uri = "mem://" + UUID.randomUUID();
		final NodeData data = write(uri);
		data.value = value;
		data.secret = UUID.randomUUID().toString();
		return new Query(this, uri);
	}

	/**
	 * Hands this session's changes to the store at once.
	 */
	public NextwebPromise<Success> commit() {
		engine.commit(changes);
		// Clearing is needed because the store now holds these very NodeData objects: without it
		// the next write would edit them in place, and other sessions would see the edit before
		// any commit.
		changes.clear();
		// The commit has already happened by this line; the returned promise only reports success
		// and never fails.
		return internal.promise(new NextwebOperation<Success>() {
			@Override
			public void apply(final NextwebCallback<Success> cb) {
				cb.onSuccess(Success.INSTANCE);
			}
		});
	}

	public InternalOperations internal() {
		return internal;
	}

	NodeData read(final String uri) {
		final NodeData changed = changes.get(uri);
		// Gives null where neither the changes nor the store hold the uri; getOriginalPromise and
		// selectAll treat that as no node.
		return changed != null ? changed : engine.read(uri);
	}

	NodeData write(final String uri) {
		NodeData data = changes.get(uri);
		if (data == null) {
			// The NodeData constructor copies the stored entry, or starts empty where the store
			// has none, which is how seed gets a blank node; later writes to this uri reuse this
			// entry.
			data = new NodeData(engine.read(uri));
			changes.put(uri, data);
		}
		return data;
	}
}
