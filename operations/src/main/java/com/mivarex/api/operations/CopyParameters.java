/*
 * Settings for one copy run; every flag defaults to true.
 */
package com.mivarex.api.operations;

import com.mivarex.api.Entity;

import java.util.HashSet;
import java.util.Set;

public class CopyParameters {

	/**
	 * URI prefixes that a child's URI must start with to be copied.
	 */
	public Set<String> rootsOfNodesToCopy = new HashSet<String>(1);

	public Entity source;
	public Entity dest;

	public boolean copyTypesAsReferences = true;
	public boolean dontCopyTokens = true;
	public boolean performCommits = true;
	
	public boolean replaceLinksToForkedNodesInText = true;
	public boolean replaceLinksInReferences = true;
}
