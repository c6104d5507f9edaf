/*
 * An immutable pair of a node uri and its secret; outside this package one is built only through
 * Values.reference, as the constructor is package-private.
 */
package com.mivarex.api.nodes;

/**
 * A value that refers to the node at uri, with the secret that grants access to it.
 */
public class Reference {

	private final String uri;
	private final String secret;

	Reference(final String uri, final String secret) {
		this.uri = uri;
		this.secret = secret;
	}

	public String uri() {
		return uri;
	}

	public String secret() {
		return secret;
	}
}
