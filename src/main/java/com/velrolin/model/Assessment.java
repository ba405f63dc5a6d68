/*
 * Holds one public double score; the fixed serialVersionUID keeps serialized copies readable
 * across rebuilds.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * @Filename Assessment.java
 */
public class Assessment implements Serializable {
	private static final long serialVersionUID = -2417927653142094365L;
	public double score;
}
