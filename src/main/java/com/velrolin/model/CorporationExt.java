/*
 * Pairs a Corporation with its CorporationInfo as two public, serializable fields that start as
 * null.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * @Filename CorporationExt.java
 */
public class CorporationExt implements Serializable {
	private static final long serialVersionUID = -4165598208062084892L;
	public Corporation corp;
	public CorporationInfo info;
}
