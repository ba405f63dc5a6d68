/*
 * Holds one private int week-of-weekyear value; the class declares no methods.
 */
package com.velrolin.model;

/**
 * @Filename DueDate.java
 */
public class DueDate {

    private int weekOfWeekyear;
}
