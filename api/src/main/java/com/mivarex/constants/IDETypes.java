/*
 * A fixed type uri; CopyTest links its type node to A_TYPE.
 */
package com.mivarex.constants;

public class IDETypes {

	/**
	 * The uri that a type node links to.
	 */
	public static final String A_TYPE = "mem://types/aType";
}
