/* Stand-in for the outside library de.mxro.client, written from this project's calls. */
package de.mxro.client;

import delight.concurrency.Concurrency;

public class BasicClient {

	private final Concurrency concurrency = new Concurrency();

	public Concurrency concurrency() {
		return concurrency;
	}
}
