/*
 * Holds one long timestamp, timeLastUpdated, which stays 0 when absent.
 */
package com.velrolin.entity;

/**
 * When the user last filled in the risk survey.
 */
public class SurveyFilling {

    private long timeLastUpdated;

    public long getTimeLastUpdated() {
        return timeLastUpdated;
    }
}
