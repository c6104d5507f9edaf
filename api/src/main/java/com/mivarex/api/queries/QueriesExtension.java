/*
 * Walks a node's links to build a tree of links along its uri path. collectDirectChildren resolves
 * the entity, then addDirectChildren queries each node's links and recurses into those under its
 * uri. Failures from either query go to the same callback.
 */
package com.mivarex.api.queries;

import com.mivarex.api.Entity;
import com.mivarex.api.Link;
import com.mivarex.api.LinkList;
import com.mivarex.api.Node;

import de.mxro.tree.Tree;

import delight.async.AsyncCommon;
import delight.async.callbacks.ValueCallback;
import delight.functional.Closure;

public class QueriesExtension {

	/**
	 * A tree whose root links to the entity's node and whose children are, recursively, its direct
	 * children: the links whose uri lies under the node's own uri.
	 */
	public void collectDirectChildren(final Entity entity, final ValueCallback<Tree<Link>> cb) {
		entity.getOriginalPromise().apply(AsyncCommon.<Node, Tree<Link>>embed(cb, new Closure<Node>() {
			@Override
			public void apply(final Node node) {
				final Tree<Link> root = new Tree<Link>(node.session().link(node.uri()));
				addDirectChildren(node, root, cb);
				// The tree is reported right after the walk, so it is complete only where each
				// links query calls back before its apply returns.
				cb.onSuccess(root);
			}
		}));
	}

	private void addDirectChildren(final Node node, final Tree<Link> tree, final ValueCallback<Tree<Link>> cb) {
		node.selectAllLinks().apply(AsyncCommon.<LinkList, Tree<Link>>embed(cb, new Closure<LinkList>() {
			@Override
			public void apply(final LinkList links) {
				for (final Link link : links) {
					if (link.uri().startsWith(node.uri() + "/")) {
						addDirectChildren(new Node(node.session(), link.uri()), tree.add(link), cb);
					}
				}
			}
		}));
	}
}
