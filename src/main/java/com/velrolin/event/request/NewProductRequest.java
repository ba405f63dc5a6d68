package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.SummaryResponse;

public class NewProductRequest extends ApiRequest {
    public NewProductRequest() {
        // The response class is fixed to SummaryResponse, so callers cannot choose it.
        super("/loans/summary", SummaryResponse.class);
    }
}
