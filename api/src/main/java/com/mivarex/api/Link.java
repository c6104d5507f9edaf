/*
 * An Entity with nothing added; Client.link and selectAllLinks hand these out.
 */
package com.mivarex.api;

/**
 * A link to the node at a uri.
 */
public class Link extends Entity {

	public Link(final Client session, final String uri) {
		super(session, uri);
	}
}
