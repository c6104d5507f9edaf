/*
 * A list of links whose uris() copies their uris, in list order, into a new list.
 */
package com.mivarex.api;

import java.util.ArrayList;
import java.util.List;

public class LinkList extends ArrayList<Link> {

	public List<String> uris() {
		final List<String> res = new ArrayList<String>(size());
		for (final Link link : this) {
			res.add(link.uri());
		}
		return res;
	}
}
