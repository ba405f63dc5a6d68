/*
 * Builds a request whose path is a caller-given format with the loan id filled in.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class SingleLoanRequest extends ApiRequest {

    public SingleLoanRequest(String urlFormat, String loadId,Class<?> requestClass) {
        super(String.format(urlFormat, loadId),requestClass);
    }
}
