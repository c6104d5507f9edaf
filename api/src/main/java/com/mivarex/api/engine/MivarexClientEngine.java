/*
 * Holds the committed nodes in one map shared by every session it creates. Sessions read entries
 * through read and replace them wholesale through commit. NodeData is the record both sides pass
 * around.
 */
package com.mivarex.api.engine;

import com.mivarex.api.Client;

import de.mxro.client.BasicClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client engine. Its node store is kept in memory and stands in for the remote server: it
 * holds the committed nodes, each uri with its value, secret and the uris it links to.
 */
public class MivarexClientEngine {

	private final Map<String, NodeData> store = new HashMap<String, NodeData>();

	private final BasicClient client = new BasicClient();

	public Client createSession() {
		return new Client(this);
	}

	public BasicClient client() {
		return client;
	}

	/**
	 * The committed data of the node at uri, or null where there is none.
	 */
	public NodeData read(final String uri) {
		return store.get(uri);
	}

	public void commit(final Map<String, NodeData> changes) {
		// Each uri's entry is replaced, not merged: where two sessions copied the same node and
		// both commit it, the later commit's value, secret and links win.
		store.putAll(changes);
	}

	public static class NodeData {
		public Object value;
		public String secret;
		public final List<String> links = new ArrayList<String>();

		/**
		 * A copy of from, or an empty node where from is null.
		 */
		public NodeData(final NodeData from) {
			if (from != null) {
				value = from.value;
				secret = from.secret;
				// The links go into this object's own list, so edits to the copy leave the list of
				// from as it was.
				links.addAll(from.links);
			}
		}
	}
}
