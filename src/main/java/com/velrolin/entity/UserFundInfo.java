/*
 * Public mutable doubles with no logic; any code may write them, and totalAmount is stored, not
 * summed here.
 */
package com.velrolin.entity;

/**
 * The user's funds as the Me screen shows them, in yuan.
 */
public class UserFundInfo {

    public double balance;
    public double freeze;
    public double currentInterest;
    public double totalInterest;
    public double principle;
    public double expectInterest;
    public double totalAmount;
}
