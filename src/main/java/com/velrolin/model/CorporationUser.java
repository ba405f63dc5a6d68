/*
 * Holds a corporate user's identifiers and names as public fields, plus a linked User and its user
 * id.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * @Filename CorporationUser.java
 */
public class CorporationUser implements Serializable {
	public static final long serialVersionUID = -7815098181359773155L;
	public String busiCode;
	public String category;
	public String legalPersonId;
	public String name;
	public String orgCode;
	public String shortName;
	public String taxCode;
	public String type;
	public User user;
	public String userId;
}
