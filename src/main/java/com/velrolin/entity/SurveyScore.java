/*
 * Read-only pair of strings, the evaluation's name and rank, as the server returns them.
 */
package com.velrolin.entity;

/**
 * The user's risk evaluation: its label (name) and rank.
 */
public class SurveyScore {

    private String name;
    private String rank;

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }
}
