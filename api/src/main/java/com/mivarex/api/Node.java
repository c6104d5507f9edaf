/*
 * Reads and edits one node's value, secret and links through its session, so every call sees the
 * session's pending changes and every edit waits for commit. The two queries build their lists
 * only when applied, from the link list as it stands then.
 */
package com.mivarex.api;

import io.nextweb.promise.NextwebOperation;
import io.nextweb.promise.callbacks.NextwebCallback;

/**
 * A live view of the session's data for the node at its uri.
 */
public class Node extends Entity {

	public Node(final Client session, final String uri) {
		super(session, uri);
	}

	public Object value() {
		return session.read(uri).value;
	}

	public void setValue(final Object value) {
		session.write(uri).value = value;
	}

	public String secret() {
		return session.read(uri).secret;
	}

	public void append(final Link link) {
		session.write(uri).links.add(link.uri());
	}

	/**
	 * Makes the node uri + "/name" for the path "./name", with value and this node's secret, and
	 * links it.
	 */
	public Query append(final Object value, final String path) {
		final String childUri = uri + path.substring(1);
		final String secret = secret();
		// The second write returns the same pending entry as the first, so value and secret land
		// on one NodeData; a child that already exists keeps its links.
		session.write(childUri).value = value;
		session.write(childUri).secret = secret;
		// The link is appended even where this node already links childUri, since links is a plain
		// list.
		append(session.link(childUri));
		return new Query(session, childUri);
	}

	/**
	 * The linked nodes that exist.
	 */
	public ListQuery selectAll() {
		return new ListQuery(new NextwebOperation<NodeList>() {
			@Override
			public void apply(final NextwebCallback<NodeList> cb) {
				final NodeList res = new NodeList();
				for (final String link : session.read(uri).links) {
					// Links whose uri has no data in the session or the store are skipped here,
					// though selectAllLinks still lists them.
					if (session.read(link) != null) {
						res.add(new Node(session, link));
					}
				}
				cb.onSuccess(res);
			}
		});
	}

	public LinkListQuery selectAllLinks() {
		return new LinkListQuery(new NextwebOperation<LinkList>() {
			@Override
			public void apply(final NextwebCallback<LinkList> cb) {
				final LinkList res = new LinkList();
				for (final String link : session.read(uri).links) {
					res.add(session.link(link));
				}
				cb.onSuccess(res);
			}
		});
	}
}
