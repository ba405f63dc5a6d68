/*
 * Holds only the rank string a finished risk survey returns.
 */
package com.velrolin.entity;

/**
 * The rank a risk survey gave.
 */
public class RiskEvaluationData {

    private String rank;

    public String getRank() {
        return rank;
    }
}
