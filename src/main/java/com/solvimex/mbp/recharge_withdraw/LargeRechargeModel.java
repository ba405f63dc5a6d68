package com.solvimex.mbp.recharge_withdraw;

import com.a.a.n;
import com.a.a.s;
import com.velrolin.event.request.LargeRechargeRequest;
import com.velrolin.event.response.LargeRechargeResponse;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.common.util.UserManager;

/**
 * Sends the large-recharge request through the shared request manager.
 */
public class LargeRechargeModel extends BaseModel {
    void requestLargeRecharge(String splitCount, String tradeMoney, String userTokenId,
                              String password, String payId, final ResultCallback<LargeRechargeResponse> callback) {
        // Without network it fails at once, with no onFinish call.
        if (isNetworkUnavailable()) {
            callback.onFail();
            return;
        }

        LargeRechargeRequest request = new LargeRechargeRequest(UserManager.getUserId(), getCommonParams(), splitCount, tradeMoney,
                userTokenId, password, payId);
        Logger.logObject(request);
        request.setListener(new n.b<LargeRechargeResponse>() {
            @Override
            public void a(LargeRechargeResponse response) {
                // A null response counts as a failure; onFinish always follows either branch.
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail();
                }
                callback.onFinish();
            }
        });

        request.setErrorlistener(new n.a() {
            @Override
            public void a(s error) {
                // On error, onFinish runs before onError, the opposite order from the success
                // path.
                callback.onFinish();
                callback.onError(error);
                error.printStackTrace();
            }
        });

        this.requestManager.addRequest(4, request, false);
    }
}
