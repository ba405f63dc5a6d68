/*
 * Sends the transfer amount with the investment id. The amount is put in as a double, not
 * converted to a string as CreditAssignRequest does.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * @Description:(单个资产准备转让第二步 request)
 */
public class CreditAssignPrepareAssignStep2Request extends ApiRequest {

    public CreditAssignPrepareAssignStep2Request(double creditAssignAmount, String investId,Class<?> clazz){
    	super("/creditassign/prepareAssign/step2", clazz);
        params.put("creditAssignAmount", creditAssignAmount);
        params.put("investId", investId);
    }
}
