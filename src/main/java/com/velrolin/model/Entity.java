/*
 * Holds an entity id and a realm as public, serializable String fields.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * @Filename Entity.java
 */
public class Entity implements Serializable {
	private static final long serialVersionUID = 8612439790813206708L;
	public String entityId;
	public String realm;
}
