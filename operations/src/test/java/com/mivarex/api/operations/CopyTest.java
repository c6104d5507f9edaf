/*
 * Checks copyTo on a fixed tree. The source has a text child, a reference child, a token, a type
 * node and a link to a node outside it, and it is copied under a destination that already has a
 * child with the source's name. Each test sets the CopyParameters it needs and runs the copy
 * through Capture. It then reads the result back, often through a fresh session that sees only
 * committed data.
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
import com.mivarex.api.nodes.Reference;
import com.mivarex.api.nodes.Token;
import com.mivarex.api.nodes.Values;
import com.mivarex.constants.IDETypes;

import delight.functional.Success;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class CopyTest {

	private final MivarexClientEngine engine = new MivarexClientEngine();
	private final Client session = engine.createSession();
	private Node source;
	private Node a;
	private Node dest;
	private String text;
	private String copy;

	@Before
	public void makeTree() {
		source = node(node(session.seed("root")).append("source", "./src"));
		final String b = source.uri() + "/b";
		// For b = S + "/b", text is "'S/b' \"S/b\" S/b": the same uri in single quotes, in double
		// quotes and bare, so the tests can show which forms the copy rewrites.
		text = "'" + b + "' \"" + b + "\" " + b;
		a = node(source.append(text, "./a"));
		source.append(Values.reference(engine, a.uri(), a.secret()), "./b");
		source.append(new Token(), "./token");
		node(source.append("a type", "./type")).append(session.link(IDETypes.A_TYPE));
		// A separately seeded node gives the source a link whose uri does not lie under the
		// source's own uri.
		source.append(session.link(node(session.seed("outside")).uri()));
		dest = node(session.seed("dest"));
		// This taken "src" name is why the copy is expected at "src1" rather than "src".
		dest.append("taken", "./src");
		// Committed so that the copy and other sessions start from stored data.
		session.commit();
		copy = dest.uri() + "/src1";
	}

	@Test
	public void copyWithDefaults() {
		assertEquals(Success.INSTANCE, result(Operations.forNode(source).copyTo(dest)));

		final Client other = engine.createSession();
		// A new session reads only the store, so finding the copy here shows that copyTo committed
		// by default.
		assertEquals(Arrays.asList(dest.uri() + "/src", copy), uris(other.link(dest.uri())));
		// With the defaults the token is left out, the type node stays linked as the source's own,
		// and the link to the outside node is absent.
		assertEquals(Arrays.asList(copy + "/a", copy + "/b", source.uri() + "/type"), uris(other.link(copy)));
		final String b = copy + "/b";
		// Only the quoted uris were rewritten to the copy's b; the bare one still names the
		// source's b.
		assertEquals("'" + b + "' \"" + b + "\" " + source.uri() + "/b", node(other.link(copy + "/a")).value());
		final Reference reference = (Reference) node(other.link(b)).value();
		assertEquals(copy + "/a", reference.uri());
		// The reference now names the copied a and carries the copied b node's secret.
		assertEquals(node(other.link(b)).secret(), reference.secret());
	}

	@Test
	public void withoutCommitsTheCopyWaitsForTheSessionsCommit() {
		final CopyParameters params = new CopyParameters();
		params.performCommits = false;
		assertEquals(Success.INSTANCE, result(Operations.forNode(source).copyTo(dest, params)));

		final Client other = engine.createSession();
		// Until this session commits, another session still sees only the old "src" link.
		assertEquals(Collections.singletonList(dest.uri() + "/src"), uris(other.link(dest.uri())));
		session.commit();
		assertEquals(Arrays.asList(dest.uri() + "/src", copy), uris(other.link(dest.uri())));
	}

	@Test
	public void withoutReplacingLinksTextAndReferenceStay() {
		final CopyParameters params = new CopyParameters();
		params.replaceLinksToForkedNodesInText = false;
		params.replaceLinksInReferences = false;
		assertEquals(Success.INSTANCE, result(Operations.forNode(source).copyTo(dest, params)));

		// With both replacements off, the text comes through unchanged and the reference still
		// names the source's a.
		assertEquals(text, node(session.link(copy + "/a")).value());
		assertEquals(a.uri(), ((Reference) node(session.link(copy + "/b")).value()).uri());
	}

	@Test
	public void typesAndTokensAreCopiedWhenAsked() {
		final CopyParameters params = new CopyParameters();
		params.copyTypesAsReferences = false;
		params.dontCopyTokens = false;
		assertEquals(Success.INSTANCE, result(Operations.forNode(source).copyTo(dest, params)));

		// Now the token is copied, and the type node is copied under the copy instead of being
		// linked.
		assertEquals(Arrays.asList(copy + "/a", copy + "/b", copy + "/token", copy + "/type"), uris(session.link(copy)));
		assertTrue(node(session.link(copy + "/token")).value() instanceof Token);
	}

	@Test
	public void copyToAMissingNodeFailsThePromise() {
		final Object res = result(Operations.forNode(source).copyTo(session.link("mem://missing")));
		// The failure carries the message getOriginalPromise gives for a uri with no node.
		assertEquals("No node at mem://missing", ((Exception) res).getMessage());
	}
}
