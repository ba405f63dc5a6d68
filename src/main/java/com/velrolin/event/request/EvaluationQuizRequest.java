/*
 * Fetches the survey whose fixed identifier is in the path, parsing the reply as the given class.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class EvaluationQuizRequest extends ApiRequest {

    public EvaluationQuizRequest(String param, Class<?> clazz) {
        super(String.format("/survey/99F6776A-DE40-4030-9C64-481CDD3E15BA",param), clazz);
    }
}
