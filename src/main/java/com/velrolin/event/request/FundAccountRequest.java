/*
 * Fetches the fund accounts of the user whose id is formatted into the path.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class FundAccountRequest extends ApiRequest {

    public FundAccountRequest(String userId, Class<?> clazz) {
        super(String.format("/user/%1$s/fundaccounts", userId), clazz);
    }
}
