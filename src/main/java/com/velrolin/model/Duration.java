package com.velrolin.model;

/**
 * A loan's term in days and in months.
 */
public class Duration implements java.io.Serializable {

    private int totalDays;
    private int totalMonths;

    public int getTotalDays() {
        return totalDays;
    }

    public int getTotalMonths() {
        return totalMonths;
    }
}
