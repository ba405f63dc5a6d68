/*
 * Holds how a listing's term is displayed: separate year, month and day counts plus two
 * preformatted strings. The class has no logic, and no setter updates another field, so the counts
 * and the strings are set on their own and nothing here keeps them consistent.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 标的时间展示
 */
public class DisplayDuration implements Serializable {

    private int displayYears;
    private int displayMonths;
    private int displayDays;
    /**
     * Not built from the three counts; whatever text a caller sets is returned unchanged.
     */
    private String showDuration;

    /**
     * A second display string set on its own; its value is kept apart from showDuration.
     */
    private String frontShowDuration;

    public int getDisplayYears() {
        return displayYears;
    }

    public void setDisplayYears(int displayYears) {
        this.displayYears = displayYears;
    }

    public int getDisplayMonths() {
        return displayMonths;
    }

    public void setDisplayMonths(int displayMonths) {
        this.displayMonths = displayMonths;
    }

    public int getDisplayDays() {
        return displayDays;
    }

    public void setDisplayDays(int displayDays) {
        this.displayDays = displayDays;
    }

    public String getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(String showDuration) {
        this.showDuration = showDuration;
    }

    public String getFrontShowDuration() {
        return frontShowDuration;
    }

    public void setFrontShowDuration(String frontShowDuration) {
        this.frontShowDuration = frontShowDuration;
    }
}
