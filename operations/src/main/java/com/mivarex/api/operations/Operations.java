package com.mivarex.api.operations;

import com.mivarex.api.Entity;

public class Operations
{

	/**
	 * Gives access to a wide range of functions which can be applied to an {@link Entity}.
	 * 
	 * @param entity the entity to operate on
	 * @return access to extended operations for the particular entity
	 */
	public static OperationsWithEntity forNode(Entity entity)
	{
		// Each call wraps the entity in a new OperationsWithEntity; nothing is shared between
		// calls.
		return new OperationsWithEntity(entity);
	}

}
