/*
 * Builds node values for code outside the package, such as a Reference, whose constructor is
 * package-private.
 */
package com.mivarex.api.nodes;

import com.mivarex.api.engine.MivarexClientEngine;

public class Values {

	public static Reference reference(final MivarexClientEngine engine, final String uri, final String secret) {
		return new Reference(uri, secret);
	}
}
