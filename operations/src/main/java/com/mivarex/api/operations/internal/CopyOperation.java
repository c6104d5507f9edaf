/*
 * Copies a node tree to a new location in two asynchronous passes. First, perform resolves both
 * entities, copyNode copies the source root under dest, and copyChildren recurses one child at a
 * time through children whose URIs fall under the recorded roots. Every copied source URI is
 * mapped to its new URI in the shared CopyState. That map turns repeat visits into links, and in
 * the second pass replaceLinksInTextAndReferences walks everything under dest, rewriting quoted
 * URIs in text and matching references. In both passes, each node's child loop ends with
 * performCommit.
 */
package com.mivarex.api.operations.internal;

import com.mivarex.api.Client;
import com.mivarex.api.Link;
import com.mivarex.api.LinkList;
import com.mivarex.api.LinkListQuery;
import com.mivarex.api.ListQuery;
import com.mivarex.api.Node;
import com.mivarex.api.NodeList;
import com.mivarex.api.Query;
import com.mivarex.api.engine.MivarexClientEngine;
import com.mivarex.api.nodes.Reference;
import com.mivarex.api.nodes.Token;
import com.mivarex.api.nodes.Values;
import com.mivarex.api.operations.CopyParameters;
import com.mivarex.api.plugins.InternalOperations;
import com.mivarex.constants.IDETypes;
import com.google.common.base.Objects;

import de.mxro.client.BasicClient;

import delight.async.AsyncCommon;
import delight.async.Operation;
import delight.async.callbacks.ValueCallback;
import delight.concurrency.Concurrency;
import delight.concurrency.Concurrent;
import delight.functional.Closure;
import delight.functional.Pair;
import delight.functional.Success;
import delight.promise.Promise;
import delight.promise.PromisesCommon;
import delight.strings.UriUtils;

import io.nextweb.promise.NextwebPromise;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.xtext.xbase.lib.InputOutput;

public final class CopyOperation {

  /**
   * Shared with the caller; perform adds the source root's URI to its rootsOfNodesToCopy.
   */
  private CopyParameters params;

  /**
   * Created in the constructor for this instance; a second perform on the same instance would
   * start with the previous run's entries.
   */
  private CopyState state;

  public void perform(final ValueCallback<Success> cb) {
    final Promise<Node> sourcePromise = this.params.source.getOriginalPromise();
    final Promise<Node> destPromise = this.params.dest.getOriginalPromise();
    final Closure<Pair<Node, Node>> _function = new Closure<Pair<Node, Node>>() {
      @Override
      public void apply(final Pair<Node, Node> pair) {
        final Node rootOfNodesToCopy = pair.first();
        final String _uri = rootOfNodesToCopy.uri();
        // Children are later copied only if their URIs start with a recorded root, so nodes linked
        // in from outside the source tree are skipped.
        CopyOperation.this.params.rootsOfNodesToCopy.add(_uri);
        final Node dest = pair.second();
        final Closure<Success> _function = new Closure<Success>() {
          @Override
          public void apply(final Success it) {
            // The rewrite pass starts at dest itself, with dest as the boundary, because the copy
            // was appended beneath it.
            CopyOperation.this.replaceLinksInTextAndReferences(dest, dest, cb);
          }
        };
        final ValueCallback<Success> _embedded = AsyncCommon.<Success,Success>embed(cb, _function);
        CopyOperation.this.copyNode(rootOfNodesToCopy, dest, _embedded);
      }
    };
    final ValueCallback<Pair<Node, Node>> _embedded = AsyncCommon.<Pair<Node, Node>,Success>embed(cb, _function);
    // The source and destination nodes are resolved together; pair.first() is the source because
    // of this argument order.
    PromisesCommon.<Node,Node>resolve(sourcePromise, destPromise, _embedded);
  }

  /**
   * Second pass: visits underNode and then, depth first, each linked child under root's URI,
   * editing values in place and then committing.
   */
  private void replaceLinksInTextAndReferences(final Node underNode, final Node root, final ValueCallback<Success> cb) {
    // With both rewrite flags off, the walk is skipped entirely and nothing is committed.
    if (((!this.params.replaceLinksToForkedNodesInText) && (!this.params.replaceLinksInReferences))) {
      cb.onSuccess(Success.INSTANCE);
    } else {
      final String _uri = underNode.uri();
      final String _uri_1 = root.uri();
      final boolean _startsWith = _uri.startsWith(_uri_1);
      // Nodes outside the copied area are left untouched; the check is a plain string prefix test
      // on URIs.
      if (!_startsWith) {
        cb.onSuccess(Success.INSTANCE);
      } else {
        final String _uri_2 = underNode.uri();
        final boolean _contains = this.state.processedAfterCopy.contains(_uri_2);
        // processedAfterCopy stops a node that is reachable by several links, or through a cycle,
        // from being visited twice.
        if (_contains) {
          cb.onSuccess(Success.INSTANCE);
        } else {
          final String _uri_3 = underNode.uri();
          this.state.processedAfterCopy.add(_uri_3);
          if (this.params.replaceLinksToForkedNodesInText && underNode.value() instanceof String) {
            final Object _value_1 = underNode.value();
            String nodeValue = ((String) _value_1);
            Set<Map.Entry<String, String>> copiedNodes = this.state.copiedNodes.entrySet();
            // Only quoted occurrences change: with A mapped to B, 'A' becomes 'B' and "A" becomes
            // "B", while a bare A stays. Pairs are applied in turn to the updated text, in the
            // map's unspecified order.
            for (final Map.Entry<String, String> entry : copiedNodes) {
              {
                String olduri = entry.getKey();
                String newuri = entry.getValue();
                nodeValue = nodeValue.replace((("\'" + olduri) + "\'"), (("\'" + newuri) + "\'"));
                nodeValue = nodeValue.replace((("\"" + olduri) + "\""), (("\"" + newuri) + "\""));
              }
            }
            final Object _value_2 = underNode.value();
            boolean _equals = nodeValue.equals(_value_2);
            final boolean changed = (!_equals);
            // setValue is called only when some replacement took effect.
            if (changed) {
              underNode.setValue(nodeValue);
            }
          }
          if (this.params.replaceLinksInReferences && underNode.value() instanceof Reference) {
            final Object _value_4 = underNode.value();
            final Reference ref = ((Reference) _value_4);
            final String uri = ref.uri();
            final Set<Map.Entry<String, String>> _entrySet = this.state.copiedNodes.entrySet();
            // Map keys are unique, so at most one entry matches; the new reference is built with
            // this node's secret.
            for (final Map.Entry<String, String> entry_1 : _entrySet) {
              {
                String _key = entry_1.getKey();
                boolean _equals_1 = _key.equals(uri);
                if (_equals_1) {
                  final Client _session = underNode.session();
                  final InternalOperations _internal = _session.internal();
                  final MivarexClientEngine engine = _internal.getEngine();
                  String _value_5 = entry_1.getValue();
                  String _secret = underNode.secret();
                  final Reference newRef = Values.reference(engine, _value_5, _secret);
                  underNode.setValue(newRef);
                }
              }
            }
          }
          final LinkListQuery selectAllLinks = underNode.selectAllLinks();
          final Closure<LinkList> _function_1 = new Closure<LinkList>() {
            @Override
            public void apply(final LinkList it) {
              final List<Operation<Success>> ops = new ArrayList<Operation<Success>>(it.size());
              for (final Link child : it) {
                String _uri = child.uri();
                String _uri_1 = root.uri();
                boolean _startsWith = _uri.startsWith(_uri_1);
                // Links leading outside root are not followed, so references back into the source
                // tree are left as they are.
                if (_startsWith) {
                  final Operation<Success> _function = new Operation<Success>() {
                    @Override
                    public void apply(final ValueCallback<Success> itmcb) {
                      final Closure<Node> _function = new Closure<Node>() {
                        @Override
                        public void apply(final Node childNode) {
                          CopyOperation.this.replaceLinksInTextAndReferences(childNode, root, itmcb);
                        }
                      };
                      // The child node is fetched before the recursive visit, and itmcb completes
                      // this step of the sequence.
                      child.get(_function);
                    }
                  };
                  ops.add(_function);
                }
              }
              final Client _session = underNode.session();
              final InternalOperations _internal = _session.internal();
              final MivarexClientEngine _engine = _internal.getEngine();
              final BasicClient _client = _engine.client();
              final Concurrency _concurrency = _client.concurrency();
              final Closure<List<Success>> _function_1 = new Closure<List<Success>>() {
                @Override
                public void apply(final List<Success> it) {
                  CopyOperation.this.performCommit(cb);
                }
              };
              final ValueCallback<List<Success>> _embedded = AsyncCommon.<List<Success>,Success>embed(cb, _function_1);
              // Children are visited one after another, and the commit follows only once all of
              // them have finished.
              Concurrent.sequential(ops, _concurrency, _embedded);
            }
          };
          final ValueCallback<LinkList> _embedded_1 = AsyncCommon.<LinkList,Success>embed(cb, _function_1);
          selectAllLinks.apply(_embedded_1);
        }
      }
    }
  }

  /**
   * Commits the destination session when performCommits is set; otherwise succeeds at once. It
   * runs after each node's children, so a large copy commits many times.
   */
  private void performCommit(final ValueCallback<Success> cb) {
    if (this.params.performCommits) {
      final Client _session = this.params.dest.session();
      final NextwebPromise<Success> commit = _session.commit();
      commit.apply(cb);
    } else {
      cb.onSuccess(Success.INSTANCE);
    }
  }

  /**
   * Appends to dest one of four things: a link to an earlier copy, nothing for a token, a link to
   * a typed source node, or a new node whose children are then copied.
   */
  private void copyNode(final Node source, final Node dest, final ValueCallback<Success> cb) {
    final String _uri = source.uri();
    final String copiedTo = this.state.copiedNodes.get(_uri);
    boolean _equals = Objects.equal(copiedTo, null);
    // Source was already copied on another path, so the existing copy is linked instead of
    // duplicated, which also ends cycles.
    if (!_equals) {
      final Client _session = dest.session();
      final Link link = _session.link(copiedTo);
      dest.append(link);
      cb.onSuccess(Success.INSTANCE);
    } else {
      // When dontCopyTokens is set, tokens are not copied and leave no link.
      if (this.params.dontCopyTokens && source.value() instanceof Token) {
        cb.onSuccess(Success.INSTANCE);
      } else {
        final LinkListQuery sourceChildLinksQry = source.selectAllLinks();
        final LinkListQuery destChildQry = dest.selectAllLinks();
        final Promise<LinkList> destChildPromise = destChildQry.getOriginalPromise();
        final Promise<LinkList> sourceChildPromise = sourceChildLinksQry.getOriginalPromise();
        final Closure<Pair<LinkList, LinkList>> _function = new Closure<Pair<LinkList, LinkList>>() {
          @Override
          public void apply(final Pair<LinkList, LinkList> it) {
            // Pair order follows the resolve call below: destination children first, then source
            // children.
            final LinkList destChildren = it.first();
            final LinkList sourceChildrenLinks = it.second();
            // A source node with a link to IDETypes.A_TYPE is treated as a type and linked to, not
            // copied.
            if (CopyOperation.this.params.copyTypesAsReferences
                && sourceChildrenLinks.uris().contains(IDETypes.A_TYPE)) {
              final Client _session = dest.session();
              final String _uri = source.uri();
              final Link linkToSource = _session.link(_uri);
              dest.append(linkToSource);
              cb.onSuccess(Success.INSTANCE);
            } else {
              // The name is checked against the destination's children as they were just listed.
              final String name = CopyOperation.this.getUniqueChildName(dest, destChildren, source, 0);
              try {
                final Object _value = source.value();
                final Query newnode = dest.append(_value, ("./" + name));
                final Closure<Node> _function = new Closure<Node>() {
                  @Override
                  public void apply(final Node it) {
                    final String _uri = it.uri();
                    String _plus = ("copy to: " + _uri);
                    InputOutput.<String>println(_plus);
                    final String _uri_1 = source.uri();
                    final String _uri_2 = it.uri();
                    // The mapping is recorded before children are copied, so a descendant that
                    // links back to source finds this copy.
                    CopyOperation.this.state.copiedNodes.put(_uri_1, _uri_2);
                    CopyOperation.this.copyChildren(source, it, cb);
                  }
                };
                final ValueCallback<Node> _embedded = AsyncCommon.<Node,Success>embed(cb, _function);
                newnode.apply(_embedded);
              } catch (final Throwable t) {
                String _message = t.getMessage();
                String _plus = ((CopyOperation.this + ": Unexpected error while appending node: ") + _message);
                InputOutput.<String>println(_plus);
                cb.onFailure(t);
              }
            }
          }
        };
        final ValueCallback<Pair<LinkList, LinkList>> _embedded = AsyncCommon.<Pair<LinkList, LinkList>,Success>embed(cb, _function);
        PromisesCommon.<LinkList,LinkList>resolve(destChildPromise, sourceChildPromise, _embedded);
      }
    }
  }

  private Object cleanValue(final Object value) {
    Object res = null;
    if ((value instanceof Link)) {
      res = null;
    }
    return res;
  }

  /**
   * Prefix test against each recorded root: with root /r, a child at /r/x passes and one at /q is
   * skipped.
   */
  private boolean inAllowedRoots(final String uri) {
    for (final String rootUri : this.params.rootsOfNodesToCopy) {
      boolean _startsWith = uri.startsWith(rootUri);
      if (_startsWith) {
        return true;
      }
    }
    return false;
  }

  /**
   * Loads the child nodes of fromNode, copies those under a recorded root into toNode, then
   * commits.
   */
  private void copyChildren(final Node fromNode, final Node toNode, final ValueCallback<Success> cb) {
    final ListQuery selectAll = fromNode.selectAll();
    final Closure<NodeList> _function = new Closure<NodeList>() {
      @Override
      public void apply(final NodeList it) {
        final ArrayList<Operation<Success>> ops = new ArrayList<Operation<Success>>(it.size());
        for (final Node child : it) {
          String _uri = child.uri();
          final boolean allowed = CopyOperation.this.inAllowedRoots(_uri);
          if (allowed) {
            final Operation<Success> _function = new Operation<Success>() {
              @Override
              public void apply(final ValueCallback<Success> it) {
                CopyOperation.this.copyNode(child, toNode, it);
              }
            };
            ops.add(_function);
          } else {
            String _uri_1 = child.uri();
            String _plus = ("skipping " + _uri_1);
            // Skipped children are only printed; they are not linked into the copy.
            InputOutput.<String>println(_plus);
          }
        }
        final Client _session = fromNode.session();
        final InternalOperations _internal = _session.internal();
        final MivarexClientEngine engine = _internal.getEngine();
        final BasicClient _client = engine.client();
        final Concurrency _concurrency = _client.concurrency();
        final Closure<List<Success>> _function_1 = new Closure<List<Success>>() {
          @Override
          public void apply(final List<Success> it) {
            CopyOperation.this.performCommit(cb);
          }
        };
        final ValueCallback<List<Success>> _embedded = AsyncCommon.<List<Success>,Success>embed(cb, _function_1);
        // Runs sequentially, so each copyNode starts after the previous one has added its node and
        // its entry in copiedNodes.
        Concurrent.sequential(ops, _concurrency, _embedded);
      }
    };
    final ValueCallback<NodeList> _embedded = AsyncCommon.<NodeList,Success>embed(cb, _function);
    selectAll.apply(_embedded);
  }

  /**
   * Builds a child name from nodeToAdd's URI via UriUtils.getName, adding counter as a suffix from
   * 1 upward until forNode's URI plus "/" plus the name matches none of otherChildren. Example:
   * with item and item1 taken, counters 0 and 1 collide and item2 is returned.
   */
  private String getUniqueChildName(final Node forNode, final LinkList otherChildren, final Node nodeToAdd, final int counter) {
    final String _uri = nodeToAdd.uri();
    String name = UriUtils.getName(_uri);
    // Counter 0 means no suffix, so the first alternative tried is name1.
    if ((counter > 0)) {
      name = (name + Integer.valueOf(counter));
    }
    final String _uri_1 = forNode.uri();
    String _plus = (_uri_1 + "/");
    final String uri = (_plus + name);
    for (final Link child : otherChildren) {
      {
        final String childUri = child.uri();
        final boolean _equals = childUri.equals(uri);
        if (_equals) {
          return this.getUniqueChildName(forNode, otherChildren, nodeToAdd, (counter + 1));
        }
      }
    }
    return name;
  }

  public CopyOperation(final CopyParameters params) {
    this.params = params;
    this.state = new CopyState();
  }
}
