/*
 * Binds one entity to the copy and removal operations of OperationsExtension and exposes each as a
 * NextwebPromise. Every method follows the same steps: wrap the call in a NextwebOperation, adapt
 * the Nextweb callback with AsyncUtils.asValueCallback, embed a closure that reports
 * Success.INSTANCE, and let the entity's session turn the operation into a promise. The bound
 * entity is the copy source, or the parent that removals unlink from.
 */
package com.mivarex.api.operations;

import com.mivarex.api.Client;
import com.mivarex.api.Entity;
import com.mivarex.api.plugins.InternalOperations;
import com.mivarex.api.utils.AsyncUtils;

import delight.async.AsyncCommon;
import delight.async.callbacks.ValueCallback;
import delight.functional.Closure;
import delight.functional.Success;

import io.nextweb.promise.NextwebOperation;
import io.nextweb.promise.NextwebPromise;
import io.nextweb.promise.callbacks.NextwebCallback;

import java.util.List;

import org.eclipse.xtext.xbase.lib.Extension;

public class OperationsWithEntity {

	/**
	 * OperationsExtension holds only its two helper fields, so one private instance per wrapper
	 * carries no state between calls.
	 */
	@Extension
	private OperationsExtension ops = new OperationsExtension();

	/**
	 * Set once in the constructor; it is the copy source for copyTo and the parent that removals
	 * unlink from.
	 */
	private Entity entity;

	public NextwebPromise<Success> copyTo(final Entity dest) {
		final Client session = this.entity.session();
		final InternalOperations internal = session.internal();
		// The work lives in this operation, and the session's internal factory builds the returned
		// promise from it.
		final NextwebOperation<Success> _function = new NextwebOperation<Success>() {
			@Override
			public void apply(final NextwebCallback<Success> cb) {
				// The adapted callback is the outer one for embed, while the closure below reports
				// success directly to cb.
				final ValueCallback<Success> _asValueCallback = AsyncUtils.asValueCallback(cb);
				final Closure<Success> _function = new Closure<Success>() {
					@Override
					public void apply(final Success it) {
						cb.onSuccess(Success.INSTANCE);
					}
				};
				final ValueCallback<Success> _embedded = AsyncCommon.<Success,Success>embed(_asValueCallback, _function);
				OperationsWithEntity.this.ops.copy(OperationsWithEntity.this.entity, dest, _embedded);
			}
		};
		return internal.<Success>promise(_function);
	}

	/**
	 * Same as copyTo(dest) but with caller settings; params.source and params.dest are overwritten
	 * with this entity and dest.
	 */
	public NextwebPromise<Success> copyTo(final Entity dest, final CopyParameters params) {
		final Client session = this.entity.session();
		final InternalOperations internal = session.internal();
		final NextwebOperation<Success> _function = new NextwebOperation<Success>() {
			@Override
			public void apply(final NextwebCallback<Success> cb) {
				final ValueCallback<Success> _asValueCallback = AsyncUtils.asValueCallback(cb);
				final Closure<Success> _function = new Closure<Success>() {
					@Override
					public void apply(final Success it) {
						cb.onSuccess(Success.INSTANCE);
					}
				};
				final ValueCallback<Success> _embedded = AsyncCommon.<Success,Success>embed(_asValueCallback, _function);
				OperationsWithEntity.this.ops.copy(OperationsWithEntity.this.entity, dest, params, _embedded);
			}
		};
		return internal.<Success>promise(_function);
	}

	/**
	 * Unlinks toRemove and everything below it, with this entity as toRemove's parent.
	 */
	public NextwebPromise<Success> removeRecursive(final Entity toRemove) {
		final Client session = this.entity.session();
		final InternalOperations internal = session.internal();
		final NextwebOperation<Success> _function = new NextwebOperation<Success>() {
			@Override
			public void apply(final NextwebCallback<Success> cb) {
				final ValueCallback<Success> _asValueCallback = AsyncUtils.asValueCallback(cb);
				final Closure<Success> _function = new Closure<Success>() {
					@Override
					public void apply(final Success it) {
						cb.onSuccess(Success.INSTANCE);
					}
				};
				final ValueCallback<Success> _embedded = AsyncCommon.<Success,Success>embed(_asValueCallback, _function);
				OperationsWithEntity.this.ops.removeRecursive(OperationsWithEntity.this.entity, toRemove, _embedded);
			}
		};
		return internal.<Success>promise(_function);
	}

	public NextwebPromise<Success> removeSafeRecursive(final Entity toRemove) {
		final Client session = this.entity.session();
		final InternalOperations internal = session.internal();
		final NextwebOperation<Success> _function = new NextwebOperation<Success>() {
			@Override
			public void apply(final NextwebCallback<Success> cb) {
				final ValueCallback<Success> _asValueCallback = AsyncUtils.asValueCallback(cb);
				final Closure<List<NextwebPromise<Success>>> _function = new Closure<List<NextwebPromise<Success>>>() {
					@Override
					public void apply(final List<NextwebPromise<Success>> it) {
						// The list of removal promises is dropped, so this promise succeeds once
						// they have been created, not after each one finishes.
						cb.onSuccess(Success.INSTANCE);
					}
				};
				final ValueCallback<List<NextwebPromise<Success>>> _embedded = AsyncCommon.<List<NextwebPromise<Success>>,Success>embed(_asValueCallback, _function);
				OperationsWithEntity.this.ops.removeSafeRecursive(OperationsWithEntity.this.entity, toRemove, _embedded);
			}
		};
		return internal.<Success>promise(_function);
	}

	public OperationsWithEntity(final Entity entity) {
		this.entity = entity;
	}
}
