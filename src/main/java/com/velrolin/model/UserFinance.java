/*
 * Serializable finance flags recording whether a user has a house or a car and a loan on each,
 * plus houseNumber and carNumber as long values.
 */
package com.velrolin.model;

import java.io.Serializable;

public class UserFinance implements Serializable {
    private static final long serialVersionUID = -4222963670378630772L;

    public boolean house;

    public boolean houseLoan;

    public boolean car;

    public boolean carLoan;

    public long houseNumber;

    public long carNumber;
}
