/*
 * Requests bank recharge limit data from an H5 path, built by cutting "/api/v2" out of the base
 * URL before appending it.
 */
package com.velrolin.event.request;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;

public class BankConstraintsRequest extends ApiRequest {
    public BankConstraintsRequest(Class<?> clazz) {
        super(ApiSettings.baseUrl.replace("/api/v2","") + "/h5/fuiou/bankRechargeLimitData", clazz, true);
    }
}
