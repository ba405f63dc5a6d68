package com.velrolin.event.request;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.AppIndexResponse;

/**
 * 统计信息
 */
public class SummaryRequest extends ApiRequest {
    public SummaryRequest() {
        // Replaces every "v2" in ApiSettings.baseUrl with "v3", then appends the homepage path.
        super(ApiSettings.baseUrl.replace("v2", "v3") + "/loans/getMobileHomepageLoans", AppIndexResponse.class, true);
    }
}
