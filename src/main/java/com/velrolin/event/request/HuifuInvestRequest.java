/*
 * Builds HuiFu tender requests. Loan tenders go to the newBee endpoint, with or without a coupon
 * placement id. A credit assignment purchase goes to a path that carries the user id. Every
 * constructor sets pageType "1", and those without a class argument parse the reply as
 * HuiFuResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.HuiFuResponse;

public class HuifuInvestRequest extends ApiRequest{

    public HuifuInvestRequest(String userId, String loanId, String amount, String returnUrl, Class<?> clazz) {
        super("/payment/tender/newBee", clazz);
        params.put("userId", userId);
        params.put("loanId", loanId);
        params.put("amount", amount);
        params.put("retUrl", returnUrl);
        params.put("pageType", "1");
    }

    /**
     * The argument order differs from the other constructors: the return URL comes first, then the
     * user id, amount and assignment id. The user id is also written into the path.
     */
    public HuifuInvestRequest(String retUrl, String userId, String creditAmount , String creditAssignId, int creditAssignTenderId, Class<?> clazz) {
        super(String.format("/payment/%1$s/creditassign", userId), clazz);
        params.put("retUrl", retUrl);
        params.put("userId", userId);
        params.put("creditAmount", creditAmount);
        params.put("creditAssignId", creditAssignId);
        params.put("pageType", "1");
    }


    public HuifuInvestRequest(String userId, String loanId, String amount, String returnUrl) {
        this(userId, loanId, amount, returnUrl, HuiFuResponse.class);
    }

    public HuifuInvestRequest(String userId, String loanId, String amount, String returnUrl, String couponId, Class<?> clazz) {
        super("/payment/tender/newBee", clazz);
        params.put("userId", userId);
        params.put("loanId", loanId);
        params.put("amount", amount);
        params.put("retUrl", returnUrl);
        // The coupon id is sent as placementId. Apart from that, the params match the coupon-less
        // tender.
        params.put("placementId", couponId);
        params.put("pageType", "1");
    }

    public HuifuInvestRequest(String userId, String loanId, String amount, String returnUrl, String couponId) {
        this(userId, loanId, amount, returnUrl, couponId, HuiFuResponse.class);
    }
}
