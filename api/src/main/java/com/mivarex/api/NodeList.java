/*
 * A plain list of nodes, as selectAll fills it.
 */
package com.mivarex.api;

import java.util.ArrayList;

public class NodeList extends ArrayList<Node> {
}
