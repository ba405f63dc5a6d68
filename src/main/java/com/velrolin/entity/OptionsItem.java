/*
 * Holds one option's id and content text, read-only, as the survey answer sends them.
 */
package com.velrolin.entity;

/**
 * One answer a survey question offers.
 */
public class OptionsItem {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
