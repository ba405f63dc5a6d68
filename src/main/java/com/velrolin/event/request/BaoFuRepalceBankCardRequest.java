/*
 * Sends the same five card holder fields as the SMS bind request, but to the v3
 * /baofoo/preBindCard path, which has no user segment.
 */
package com.velrolin.event.request;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;

/** 宝付修改银行卡信息 request
 * @Description:(修改银行卡信息)
 */
public class BaoFuRepalceBankCardRequest extends ApiRequest {

	public BaoFuRepalceBankCardRequest(String realName, String idNumber, String accountNumber, String mobile, String bankName, Class<?> clazz) {
		super(ApiSettings.baseUrl.replace("v2","v3") + "/baofoo/preBindCard", clazz, true);
		params.put("realName", realName);
		params.put("idNumber", idNumber);
		params.put("accountNumber", accountNumber);
		params.put("mobile", mobile);
		params.put("bankName", bankName);
	}
}
