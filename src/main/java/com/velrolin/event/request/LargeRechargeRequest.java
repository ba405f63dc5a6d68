/*
 * Submits a batch deposit split for a user, with the user id in the path and the reply parsed as
 * LargeRechargeResponse.
 */
package com.velrolin.event.request;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.LargeRechargeResponse;

/**
 * @Description:(大额充值提交)
 */
public class LargeRechargeRequest extends ApiRequest {


	public LargeRechargeRequest(String clientIp, String userId, String batchId, String totalAmount, String accountNumber, String bankCode, String paymentPassword) {
		// Unlike the v3 BaoFu requests, this one uses the base URL unchanged, without swapping v2
		// for v3.
		super(ApiSettings.baseUrl+  String.format("/baofoo/%1$s/batchDepositSplit", userId), LargeRechargeResponse.class, true);
		params.put("clientIp", clientIp);
		params.put("batchId", batchId);
		params.put("totalAmount", totalAmount);
		params.put("accountNumber", accountNumber);
		params.put("bankCode", bankCode);
		params.put("paymentPassword", paymentPassword);
	}
}
