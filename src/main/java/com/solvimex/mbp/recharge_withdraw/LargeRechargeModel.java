/*
 * Sends a large-recharge request for the current user and reports the outcome through a
 * ResultCallback. With no network it reports failure at once and sends nothing. Otherwise the
 * request carries the user id, the common parameters and the five caller arguments. Its listeners
 * then send success, an empty response or a transport error to the callback.
 */
package com.solvimex.mbp.recharge_withdraw;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.event.request.LargeRechargeRequest;
import com.velrolin.event.response.LargeRechargeResponse;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.common.util.UserManager;

public class LargeRechargeModel extends BaseModel {
    void requestLargeRecharge(String splitCount, String tradeMoney, String userTokenId,
                              String password, String payId, final ResultCallback<LargeRechargeResponse> callback) {
        if (isNetworkUnavailable()) {
            callback.onFail();
            return;
        }

        LargeRechargeRequest request = new LargeRechargeRequest(UserManager.getUserId(), getCommonParams(), splitCount, tradeMoney,
                userTokenId, password, payId);
        Logger.logObject(request);
        request.setListener(new Response.Listener<LargeRechargeResponse>() {
            @Override
            public void onResponse(LargeRechargeResponse response) {
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail();
                }
                // On this path onFinish comes after the result, while the error path below calls
                // onFinish before onError.
                callback.onFinish();
            }
        });

        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFinish();
                callback.onError(error);
                error.printStackTrace();
            }
        });

        // Queued with the request manager the base model holds; the outcome arrives later through
        // the two listeners above.
        this.requestManager.addRequest(4, request, false);
    }
}
