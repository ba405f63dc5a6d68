/*
 * Two unrelated BaoFu requests share this class: one asks for the bind-card SMS code with the
 * user's identity and card details, the other prepares a payment order for a user and amount on
 * the v3 API.
 */
package com.velrolin.event.request;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;

public class BaoFuBindCardSmsRequest extends ApiRequest {

    public BaoFuBindCardSmsRequest(String realName, String idNumber, String accountNumber, String mobile, String bankName, Class<?> clazz) {
        super("/baofoo/MYSELF/preBindCard", clazz);
        params.put("realName", realName);
        params.put("idNumber", idNumber);
        params.put("accountNumber", accountNumber);
        params.put("mobile", mobile);
        params.put("bankName", bankName);
    }

    /**
     * The user id is formatted into the path, so "MYSELF" gives /baofoo/MYSELF/proPayOrder, and
     * the amount is sent under the key txn_amt.
     */
    public BaoFuBindCardSmsRequest(String userId, String amount, String clientIp, Class<?> clazz) {
        super(ApiSettings.baseUrl.replace("v2", "v3") + String.format("/baofoo/%1$s/proPayOrder", userId), clazz, true);
        params.put("clientIp", clientIp);
        params.put("txn_amt", amount);
    }
}
