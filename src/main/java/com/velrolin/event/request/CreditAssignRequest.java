/*
 * Creates a new credit assignment for the id formatted into the path, sending the amount as a
 * string, the rate and the title.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CreditAssignRequest extends ApiRequest {

    public CreditAssignRequest(double creditDealAmount, String credict,
            String creditDealRate, String creditDealTitle, Class<?> clazz) {
        super(String.format("/creditassign/createNew/MYSELF/%1$s",credict), clazz);
        params.put("creditDealAmount", Double.toString(creditDealAmount));
        params.put("creditDealRate", creditDealRate);
        // The title is sent under the key creditAssignTitle, not creditDealTitle.
        params.put("creditAssignTitle", creditDealTitle);
    }

}
