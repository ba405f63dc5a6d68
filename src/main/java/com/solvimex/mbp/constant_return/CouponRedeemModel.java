/*
 * Issues the two network requests behind coupon redemption, a captcha image code and the
 * redemption itself, and reports each through a ResultCallback. With no network only onFailed is
 * called. Otherwise onStart runs before the request is queued, and onFinish runs before the
 * outcome callback.
 */
package com.solvimex.mbp.constant_return;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.event.request.CouponRedeemRequest;
import com.velrolin.event.request.ImageCodeRequest;
import com.velrolin.event.response.ImageCodeResponse;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

/**
 * 用户兑换优惠券
 *
 */

public class CouponRedeemModel extends BaseModel {

    /**
     * 获取图形码
     */
    protected void requestImageCode(long tag, final ResultCallback<ImageCodeResponse> callback) {
        // The offline path skips onStart and onFinish, so callers get onFailed without the usual
        // start/finish pair.
        if (isNetworkUnavailable()) {
            callback.onFailed();
        } else {
            callback.onStart();
            ImageCodeRequest request = new ImageCodeRequest(tag, ImageCodeResponse.class);
            Logger.logRequest(request);
            request.setListener(new Response.Listener<ImageCodeResponse>() {
                @Override
                public void onResponse(ImageCodeResponse response) {
                    // onFinish comes first on every response; a null response or an empty captcha
                    // counts as failure.
                    callback.onFinish();
                    if (response != null && !TextUtils.isEmpty(response.getCaptcha())) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailed();
                    }
                }
            });
            request.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors here report onFailed with no error object, unlike
                    // redeemCoupon, which passes the error to onError.
                    error.printStackTrace();
                    callback.onFinish();
                    callback.onFailed();
                }
            });
            this.requestManager.addRequest(1, request, false);
        }
    }

    public void redeemCoupon(String couponCode, String imgCode, String token, final ResultCallback<Boolean> callback){
        if (isNetworkUnavailable()) {
           callback.onFailed();
        } else {
            callback.onStart();
            CouponRedeemRequest request = new CouponRedeemRequest(couponCode, imgCode, token, Boolean.class);
            Logger.logRequest(request);
            request.setListener(new Response.Listener<Boolean>() {
                @Override
                public void onResponse(Boolean entity) {
                    callback.onFinish();
                    // The Boolean goes to onSuccess as received, with no null check, so a false
                    // result still arrives as success.
                    callback.onSuccess(entity);
                }
            });
            request.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    callback.onFinish();
                    callback.onError(error);
                }
            });
            this.requestManager.addRequest(4, request, false);
        }
    }
}
