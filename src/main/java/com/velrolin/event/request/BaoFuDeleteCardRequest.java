/*
 * Cancels a BaoFu card binding on the v3 API, naming the card by user id and account number in the
 * parameters.
 */
package com.velrolin.event.request;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;

public class BaoFuDeleteCardRequest extends ApiRequest {

	public BaoFuDeleteCardRequest(String userId, String accountNumber, Class<?> clazz) {
		super(ApiSettings.baseUrl.replace("v2","v3") + "/baofoo/cancelBindCard", clazz, true);
		params.put("userId", userId);
		params.put("accountNumber", accountNumber);
	}
}
