/*
 * Serializable, with one int, totalDays, left at 0 when the answer omits it.
 */
package com.velrolin.model;

/**
 * A loan's term in days.
 */
public class Duration implements java.io.Serializable {

    private int totalDays;

    public int getTotalDays() {
        return totalDays;
    }
}
