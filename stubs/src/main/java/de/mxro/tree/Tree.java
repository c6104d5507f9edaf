/* Stand-in for the outside library de.mxro.tree, written from this project's calls. */
package de.mxro.tree;

import java.util.ArrayList;
import java.util.List;

public class Tree<T> {

	private final T value;
	private final Tree<T> parent;
	final List<Tree<T>> children = new ArrayList<Tree<T>>();

	public Tree(final T value) {
		this(value, null);
	}

	private Tree(final T value, final Tree<T> parent) {
		this.value = value;
		this.parent = parent;
	}

	/**
	 * Adds a child entry holding value and returns it.
	 */
	public Tree<T> add(final T value) {
		final Tree<T> child = new Tree<T>(value, this);
		children.add(child);
		return child;
	}

	public T value() {
		return value;
	}

	public Tree<T> parent() {
		return parent;
	}

	public boolean hasParent() {
		return parent != null;
	}
}
