/*
 * Fetches one page of coupons of a given type and reports the outcome through a ResultCallback.
 */
package com.solvimex.mbp.coupon;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.entity.MyCouponEntity;
import com.velrolin.event.request.CouponListRequest;
import com.velrolin.event.response.CouponListResponse;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

public class CouponModel extends BaseModel{

    /**
     * Fixed page size sent with every request, as a string.
     */
    public static final String PAGE_SIZE="9";

    void loadCoupons(String type, String page, final ResultCallback<MyCouponEntity> callback) {
        // Without a network only onFailure runs; onStart and onFinish are skipped, so no loading
        // indicator is shown or hidden.
        if (isNetworkUnavailable()) {
            callback.onFailure();
            return;
        }
        callback.onStart();
        CouponListRequest request = new CouponListRequest(type,page,PAGE_SIZE);
        Logger.log(request);
        request.setListener(new Response.Listener<CouponListResponse>() {
            @Override
            public void onResponse(CouponListResponse response) {
                // A response flagged unsuccessful reports onFailure; either way onFinish follows,
                // just as it follows onError in the error listener below.
                if(response.isSuccess()){
                    callback.onSuccess(response.getData());
                }else{
                    callback.onFailure();
                }
                callback.onFinish();
            }
        });

        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
                callback.onFinish();
                error.printStackTrace();
            }
        });

        this.requestManager.addRequest(2, request, false);
    }

}
