/*
 * Submits a finished filling of the same fixed survey, sending the given score and an empty
 * content field.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class EvaluationSubmitRequest extends ApiRequest {

    public EvaluationSubmitRequest(String score, Class<?> clazz) {
        super("/user/MYSELF/surveyFilling", clazz);
        params.put("surveyId", "99F6776A-DE40-4030-9C64-481CDD3E15BA");
        params.put("fillingStatus", "FINISHED");
        params.put("score", score);
        params.put("content", "");
    }
}
