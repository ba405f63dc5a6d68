/*
 * Starts a HuiFu express deposit for a user and a card, flagging it express with pageType "1". The
 * four-argument form reads the reply as HuiFuResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.HuiFuResponse;

public class HuiFuQuickRechargeRequest extends ApiRequest{


    public HuiFuQuickRechargeRequest(String useId, String bankCode,
                                     String cardId, String amount, Class<?> clazz) {
        super("/payment/deposit/express/request", clazz);
        params.put("userId", useId);
        // bankCode is sent under the key bank.
        params.put("bank", bankCode);
        params.put("cardId", cardId);
        params.put("amount", amount);
        params.put("express", "true");
        params.put("pageType", "1");
    }

    public HuiFuQuickRechargeRequest(String useId, String bankCode,
                                     String cardId, String amount) {
        this(useId, bankCode, cardId, amount, HuiFuResponse.class);
    }
}
