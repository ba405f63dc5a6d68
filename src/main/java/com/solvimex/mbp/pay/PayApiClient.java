/*
 * Sends the three payment requests: checking a payment password, placing a tender and transferring
 * a credit assignment. Each method follows the same sequence. When BaseModel reports no network,
 * it calls the callback's unsubscribe and returns without calling load. Otherwise it calls load,
 * builds the request, logs it, wires Volley's success and error listeners to the callback and
 * hands the request to dataHelper with the same three arguments. Every reply path, success or
 * error, ends with the callback seeing subscribe, which callers treat as the end of the request.
 */
package com.solvimex.mbp.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;
import com.velrolin.event.request.CreditassignTenderRequest;
import com.velrolin.event.request.InvestTenderRequest;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

import java.util.HashMap;

/**
 * 支付相关的接口请求都放在这里，如验证支付密码、投标、转让
 */
public class PayApiClient extends BaseModel {


    /**
     * 验证支付密码
     *
     * @param payPwd
     * @param callback
     */
    protected void verifyPaymentPassword(String payPwd, final ResultCallback<Boolean> callback) {
        // Returning before load means a caller never shows a loading state for a request that is
        // not sent, and it gets unsubscribe as its only call.
        if (isNetworkUnavailable()) {
            callback.unsubscribe();
            return;
        }
        callback.load();

        // The reply body is read as a Boolean and is passed unchanged to onSuccess.
        final ApiRequest<Boolean> request = new ApiRequest<>(
                "/user/MYSELF/validatePaymentPassword", Boolean.class);
        HashMap<String, Object> params = new HashMap<>();
        // The password travels in the params map under the key password, and the next step
        // attaches the map to the request.
        params.put("password", payPwd);

        request.addParams(params);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<Boolean>() {
            @Override
            public void onResponse(final Boolean response) {
                // Here subscribe runs before onSuccess, the reverse of the other two methods, so a
                // caller that hides loading in subscribe does so before it handles the result.
                callback.subscribe();
                callback.onSuccess(response);
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                // Errors reach onError first and subscribe last, so the caller can react to the
                // error while its loading state is still on.
                callback.onError(volleyError);
                callback.subscribe();
            }
        });
        dataHelper.addRequest(4, request, false);
    }

    /**
     * 投标
     *
     * @param loanId
     * @param amount
     * @param hasCost
     * @param paymentPassword
     * @param submitCode
     * @param autoBid
     * @param debtId
     * @param autoSubmit
     * @param callback
     */
    void investTender(String loanId, String amount,
                      boolean hasCost,
                      String paymentPassword,
                      String submitCode,
                      boolean autoBid,
                      String debtId,
                      boolean autoSubmit,
                      final ResultCallback<ApiResponse> callback) {
        if (isNetworkUnavailable()) {
            callback.unsubscribe();
            return;
        }
        callback.load();
        // The eight arguments go into the request in the same order as this method's parameters,
        // and none of them is checked here.
        InvestTenderRequest request = new InvestTenderRequest(loanId, amount,
                hasCost, paymentPassword, submitCode, autoBid, debtId, autoSubmit);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(final ApiResponse response) {
                callback.onSuccess(response);
                callback.subscribe();
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                callback.onError(volleyError);
                callback.subscribe();
            }
        });
        dataHelper.addRequest(4, request, false);
    }

    /**
     * 转让
     *
     * @param creditAssignId
     * @param useBalance
     * @param password
     * @param smsCaptcha
     * @param callback
     */
    void transferCreditAssign(String creditAssignId, boolean useBalance, String password, String smsCaptcha, final ResultCallback<ApiResponse> callback) {
        if (isNetworkUnavailable()) {
            callback.unsubscribe();
            return;
        }
        callback.load();
        // The request takes the password first and the credit-assignment id second, which differs
        // from this method's parameter order.
        CreditassignTenderRequest request = new CreditassignTenderRequest(password, creditAssignId,
                useBalance, smsCaptcha);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                callback.onSuccess(response);
                callback.subscribe();
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onError(volleyError);
                callback.subscribe();
            }
        });
        dataHelper.addRequest(4, request, false);
    }
}
