/*
 * Fetches the current user's info record, parsed into the class the caller supplies.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class EvaluationResultRequest extends ApiRequest {

    public EvaluationResultRequest(Class<?> clazz) {
        super("/user/MYSELF/userinfo", clazz);
    }
}
