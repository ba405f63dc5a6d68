package com.velrolin.event.request;

import com.velrolin.b.b_2;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.AppIndexResponse;

/**
 * 统计信息
 */
public class SummaryRequest extends ApiRequest {
    public SummaryRequest() {
        // Replaces every "v2" in b_2.a with "v3", then appends the homepage path.
        super(b_2.a.replace("v2", "v3") + "/loans/getMobileHomepageLoans", AppIndexResponse.class, true);
    }
}
