/*
 * Builds P linking C, C linking its children one and two and a separately seeded X, and one
 * linking a grandchild. The tests check that the recursive removals drop every link along C's uri
 * path and leave X alone. assertRemoved commits, then reads the result through a fresh session.
 */
package com.mivarex.api.operations;

import static com.mivarex.api.operations.Capture.node;
import static com.mivarex.api.operations.Capture.result;
import static com.mivarex.api.operations.Capture.uris;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivarex.api.Client;
import com.mivarex.api.Node;
import com.mivarex.api.engine.MivarexClientEngine;

import delight.functional.Success;

import io.nextweb.promise.NextwebPromise;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class RemoveTest {

	private final MivarexClientEngine engine = new MivarexClientEngine();
	private final Client session = engine.createSession();
	private Node p;
	private Node c;
	private Node x;

	@Before
	public void makeTree() {
		p = node(session.seed("P"));
		c = node(p.append("C", "./c"));
		node(c.append("C one", "./one")).append("grandchild", "./grandchild");
		c.append("C two", "./two");
		x = node(session.seed("X"));
		x.append("X child", "./child");
		c.append(session.link(x.uri()));
		session.commit();
	}

	private void assertRemoved() {
		// Committed first so the fresh session, which reads only the store, sees the removals
		// whether or not the operation committed them.
		session.commit();
		final Client other = engine.createSession();
		assertEquals(Collections.emptyList(), uris(other.link(p.uri())));
		// C keeps its link to X because X's uri does not lie under C's.
		assertEquals(Collections.singletonList(x.uri()), uris(other.link(c.uri())));
		assertEquals(Collections.emptyList(), uris(other.link(c.uri() + "/one")));
	}

	@Test
	public void removeRecursive() {
		assertEquals(Success.INSTANCE, result(Operations.forNode(p).removeRecursive(c)));
		assertRemoved();
	}

	@Test
	public void removeSafeRecursive() {
		assertEquals(Success.INSTANCE, result(Operations.forNode(p).removeSafeRecursive(c)));
		assertRemoved();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aNodeLinkedFromElsewhereKeepsItsLinks() {
		final Capture<List<NextwebPromise<Success>>> removals = new Capture<List<NextwebPromise<Success>>>();
		new OperationsExtension().removeSafeRecursive(p, c, removals);
		final List<NextwebPromise<Success>> promises = (List<NextwebPromise<Success>>) removals.value;
		// Four promises, matching the four links on C's path: P to C, C to one, C to two and one
		// to grandchild.
		assertEquals(4, promises.size());
		for (final NextwebPromise<Success> promise : promises) {
			assertEquals(Success.INSTANCE, result(promise));
		}
		// X does not lie under C's uri, so X's own link and value stay untouched.
		assertEquals(Collections.singletonList(x.uri() + "/child"), uris(x));
		assertEquals("X", x.value());

		// P links C no more, so the root entry's own removal fails.
		new OperationsExtension().removeSafeRecursive(p, c, removals);
		final List<NextwebPromise<Success>> again = (List<NextwebPromise<Success>>) removals.value;
		// With C's child links gone, only the root entry remains.
		assertEquals(1, again.size());
		assertTrue(result(again.get(0)) instanceof Exception);
	}
}
