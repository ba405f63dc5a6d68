/*
 * Sends only the investment id to the step-one endpoint. The reply is parsed as the class the
 * caller supplies.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 单个资产准备转让第一步 request
 * /creditassign/prepareAssign/step1
 */
public class CreditAssignPrepareAssignStep1Request extends ApiRequest {

	public CreditAssignPrepareAssignStep1Request(String investId,Class<?> clazz){
    	super("/creditassign/prepareAssign/step1",clazz);
        params.put("investId", investId);
    }
}
