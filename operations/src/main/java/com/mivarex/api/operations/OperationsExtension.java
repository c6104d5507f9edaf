/*
 * Implements copy and recursive removal for entities. copy fills CopyParameters with the two
 * entities and runs a fresh CopyOperation. Both removal methods first ask QueriesExtension for the
 * tree of links below the entity, flatten it, and unlink each entry from its parent. The entry
 * without a parent is the entity itself, and it is removed from the given from entity.
 */
package com.mivarex.api.operations;

import com.mivarex.api.Entity;
import com.mivarex.api.Link;
import com.mivarex.api.operations.internal.CopyOperation;
import com.mivarex.api.queries.QueriesExtension;

import de.mxro.tree.Tree;
import de.mxro.tree.TreeExtension;

import delight.async.AsyncCommon;
import delight.async.callbacks.ValueCallback;
import delight.functional.Closure;
import delight.functional.Success;

import io.nextweb.promise.NextwebPromise;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;

public class OperationsExtension {

	@Extension
	private TreeExtension tree = new TreeExtension();

	@Extension
	private QueriesExtension queries = new QueriesExtension();

	public void copy(final Entity source, final Entity dest,
			final ValueCallback<Success> cb) {
		// Defaults: types are linked rather than copied, tokens are skipped, commits are made, and
		// quoted URIs and references are rewritten.
		final CopyParameters params = new CopyParameters();
		this.copy(source, dest, params, cb);
	}

	public void copy(final Entity source, final Entity dest,
			final CopyParameters params, final ValueCallback<Success> cb) {
		// The caller's params object is mutated, so reusing it sets these fields again.
		params.source = source;
		params.dest = dest;
		final CopyOperation copyOperation = new CopyOperation(params);
		copyOperation.perform(cb);
	}

	public void removeRecursive(final Entity from, final Entity entity,
			final ValueCallback<Success> cb) {
		final Closure<Tree<Link>> _function = new Closure<Tree<Link>>() {
			@Override
			public void apply(final Tree<Link> it) {
				// toList flattens the tree collected below entity, and removals follow the order
				// of that list.
				final List<Tree<Link>> treeNodes = OperationsExtension.this.tree.toList(it);
				for (final Tree<Link> treeNode : treeNodes) {
					// Each entry is unlinked from its own parent, and the root entry from from.
					if (treeNode.hasParent()) {
						final Tree<Link> parent = treeNode.parent();
						final Link parentLink = parent.value();
						final Link childLink = treeNode.value();
						parentLink.remove(childLink);
					} else {
						from.remove(entity);
					}
				}
				// Success is reported after remove has been called on every entry.
				cb.onSuccess(Success.INSTANCE);
			}
		};
		// embed lets the closure receive the query result while cb stays the final callback.
		final ValueCallback<Tree<Link>> _embedded = AsyncCommon.<Tree<Link>,Success>embed(cb, _function);
		this.queries.collectDirectChildren(entity, _embedded);
	}

	public void removeSafeRecursive(final Entity from, final Entity entity,
			final ValueCallback<List<NextwebPromise<Success>>> cb) {
		final Closure<Tree<Link>> _function = new Closure<Tree<Link>>() {
			@Override
			public void apply(final Tree<Link> it) {
				final ArrayList<NextwebPromise<Success>> res = CollectionLiterals.<NextwebPromise<Success>>newArrayList();
				final List<Tree<Link>> treeNodes = OperationsExtension.this.tree.toList(it);
				for (final Tree<Link> treeNode : treeNodes) {
					if (treeNode.hasParent()) {
						final Tree<Link> parent = treeNode.parent();
						final Link parentLink = parent.value();
						final Link childLink = treeNode.value();
						// removeSafe yields a promise for each entry; they are collected and
						// handed to cb as they are, without being waited for here.
						final NextwebPromise<Success> removal = parentLink.removeSafe(childLink);
						res.add(removal);
					} else {
						final NextwebPromise<Success> rootRemoval = from.removeSafe(entity);
						res.add(rootRemoval);
					}
				}
				cb.onSuccess(res);
			}
		};
		final ValueCallback<Tree<Link>> _embedded = AsyncCommon.<Tree<Link>,List<NextwebPromise<Success>>>embed(cb, _function);
		this.queries.collectDirectChildren(entity, _embedded);
	}
}
