/*
 * Holds a corporation's descriptive details as public fields: address, scope, contact data,
 * capital, location, url and owning user id.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * @Filename CorporationInfo.java
 */
public class CorporationInfo implements Serializable {
	private static final long serialVersionUID = -8163584596626164940L;

	public String address;
	public String businessScope;
	public String contactEmail;
	public String contactPersion;
	public String contactPhone;
	public String description;
	public double registeredCapital;
	public String registeredLocation;
	public String url;
	public String userId;
}
