package com.mivarex.api.nodes;

/**
 * The value of a token node. Copies skip token nodes.
 */
public class Token {
}
