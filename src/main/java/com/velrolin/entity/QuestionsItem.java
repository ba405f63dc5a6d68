/*
 * One survey question: its id, title text and a list of OptionsItem answers, which is null if the
 * answer omits it.
 */
package com.velrolin.entity;

import java.util.List;

/**
 * A question of the risk survey and its options.
 */
public class QuestionsItem {

    private String id;
    private String title;
    private List<OptionsItem> options;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<OptionsItem> getOptions() {
        return options;
    }
}
