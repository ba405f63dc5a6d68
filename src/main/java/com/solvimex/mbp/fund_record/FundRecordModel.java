/*
 * Issues one fund record request per call and reports its progress through a ResultCallback. A
 * blocked request reports only onEmpty, with no onStart or onFinish. Otherwise onStart comes
 * first, and each response or error ends in onFinish.
 */
package com.solvimex.mbp.fund_record;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.event.request.FundRecordRequest;
import com.velrolin.event.response.FundRecordResponse;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

/**
 * 记录实体模型类
 */

public class FundRecordModel extends BaseModel {
    /**
     * 发送数据请求，获取资金记录列表
     */
    void requestRecords(String category, String page,
                        long startTime, final ResultCallback<FundRecordResponse> callback) {
        if (isRequestBlocked()) {
            callback.onEmpty();
        } else {
            callback.onStart();
            FundRecordRequest request = new FundRecordRequest(category, page, startTime);
            Logger.log(request);
            request.setListener(new Response.Listener<FundRecordResponse>() {
                @Override
                public void onResponse(FundRecordResponse response) {
                    // A response whose results are null counts as empty rather than as a success.
                    if (response.getResults() != null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onEmpty();
                    }
                    callback.onFinish();
                }
            });
            request.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // onError runs before onFinish, so the view can roll back its page before the
                    // finish hook picks which spinner to stop.
                    callback.onError(error);
                    callback.onFinish();
                    error.printStackTrace();
                }
            });
            // Queues the request through the inherited requestManager; the listeners above run
            // when it completes.
            this.requestManager.addRequest(2, request, false);
        }
    }
}
