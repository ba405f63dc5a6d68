/*
 * Holds the survey's question list, null rather than empty when the answer has no questions.
 */
package com.velrolin.event.response;

import com.velrolin.entity.QuestionsItem;
import java.util.List;

/**
 * The risk survey's questions.
 */
public class SurveyResponse {

    private List<QuestionsItem> questions;

    public List<QuestionsItem> getQuestions() {
        return questions;
    }
}
