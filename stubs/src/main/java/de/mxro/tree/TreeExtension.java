/* Stand-in for the outside library de.mxro.tree, written from this project's calls. */
package de.mxro.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeExtension {

	/**
	 * Every entry of the tree, root first, parents before their children.
	 */
	public <T> List<Tree<T>> toList(final Tree<T> tree) {
		final List<Tree<T>> res = new ArrayList<Tree<T>>();
		res.add(tree);
		for (final Tree<T> child : tree.children) {
			res.addAll(toList(child));
		}
		return res;
	}
}
