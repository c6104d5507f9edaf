/*
 * Mutable bookkeeping for one copy run: a map from source URI to copy URI, and the URIs already
 * rewritten after copying.
 */
package com.mivarex.api.operations.internal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CopyState
{
	public Map<String, String> copiedNodes = new HashMap<String, String>();

	public Set<String> processedAfterCopy = new HashSet<String>();
}
