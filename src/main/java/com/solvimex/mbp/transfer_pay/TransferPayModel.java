/*
 * Sends the transfer screen's four network requests (create assignment, preparation steps 1 and 2,
 * and redeem) and reports each outcome through a ResultCallback. Every method follows one
 * sequence. If the network is unavailable, it calls only onEmpty. Otherwise it calls onStart,
 * builds and logs the request, attaches success and error listeners, and hands the request to the
 * inherited requestManager. Callers must therefore not expect onStart and onFinish on every path.
 */
package com.solvimex.mbp.transfer_pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.entity.PrepareAssignStep1Entity;
import com.velrolin.entity.PrepareAssignStep2Entity;
import com.velrolin.event.ApiResponse;
import com.velrolin.event.request.CreditAssignPrepareAssignStep1Request;
import com.velrolin.event.request.CreditAssignPrepareAssignStep2Request;
import com.velrolin.event.request.CreditAssignRequest;
import com.velrolin.event.request.RedeemRequest;
import com.velrolin.event.response.CreditAssignPrepareAssignStep1Response;
import com.velrolin.event.response.CreditAssignPrepareAssignStep2Response;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

public class TransferPayModel extends BaseModel {

    /**
     * 创建发布债权转让请求
     */
    void createAssignment(double quantity, String myselfInvestId, String loanId,
            String loanTitle, final ResultCallback<ApiResponse> callback) {

        // With no network the callback gets onEmpty alone, so a loading indicator opened in
        // onStart is never shown and needs no closing.
        if (isNetworkUnavailable()) {
            callback.onEmpty();
        } else {
            callback.onStart();
            CreditAssignRequest request = new CreditAssignRequest(quantity, myselfInvestId, loanId, loanTitle,
                    ApiResponse.class);
            Logger.logRequest(request);
            request.setListener(new Response.Listener<ApiResponse>() {

                @Override
                public void onResponse(ApiResponse apiResponse) {
                    // A null body is reported as onEmpty rather than onSuccess. In both cases
                    // onFinish follows after the result callback.
                    if (apiResponse != null) {
                        callback.onSuccess(apiResponse);
                    } else {
                        callback.onEmpty();
                    }
                    callback.onFinish();
                }

            });
            request.setErrorlistener(new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On error, onFinish runs before onError, the reverse of the success path.
                    // With the presenter's callbacks, this means loading is hidden before the
                    // error is displayed.
                    callback.onFinish();
                    callback.onError(volleyError);
                    volleyError.printStackTrace();
                }
            });
            // Sent with 4 and false, the same values redeem uses; the two preparation steps pass 2
            // instead.
            requestManager.send(4, request, false);
        }
    }

    /**
     * step1
     */
    void prepareAssignStep1(String investId, final ResultCallback<PrepareAssignStep1Entity> callback) {

        if (isNetworkUnavailable()) {
            callback.onEmpty();
        } else {
            callback.onStart();

            CreditAssignPrepareAssignStep1Request request = new CreditAssignPrepareAssignStep1Request(investId,
                    CreditAssignPrepareAssignStep1Response.class);
            Logger.logRequest(request);
            request.setListener(new Response.Listener<CreditAssignPrepareAssignStep1Response>() {
                @Override
                public void onResponse(CreditAssignPrepareAssignStep1Response creditAssignPrepareAssignStep1Response) {
                    if (creditAssignPrepareAssignStep1Response != null) {
                        // Only the entity returned by getData is handed on, so the caller never
                        // sees the response wrapper.
                        callback.onSuccess(creditAssignPrepareAssignStep1Response.getData());
                    } else {
                        callback.onEmpty();
                    }
                    callback.onFinish();
                }

            });
            request.setErrorlistener(new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    callback.onFinish();
                    callback.onError(volleyError);
                    volleyError.printStackTrace();
                }
            });
            requestManager.send(2, request, false);
        }
    }

    /**
     * step2
     */
    void prepareAssignStep2(double quantity, String investId, final ResultCallback<PrepareAssignStep2Entity> callback) {

        if (isNetworkUnavailable()) {
            callback.onEmpty();
        } else {
            callback.onStart();

            // Step 2 sends the quantity together with the investment id; the presenter contract
            // names this value price.
            CreditAssignPrepareAssignStep2Request request = new CreditAssignPrepareAssignStep2Request(quantity, investId,
                    CreditAssignPrepareAssignStep2Response.class);
            Logger.logRequest(request);
            request.setListener(new Response.Listener<CreditAssignPrepareAssignStep2Response>() {

                @Override
                public void onResponse(CreditAssignPrepareAssignStep2Response creditAssignPrepareAssignStep2Response) {
                    if (creditAssignPrepareAssignStep2Response != null) {
                        // As in step 1, only the unwrapped data reaches onSuccess.
                        callback.onSuccess(creditAssignPrepareAssignStep2Response.getData());
                    } else {
                        callback.onEmpty();
                    }
                    callback.onFinish();
                }

            });
            request.setErrorlistener(new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    callback.onFinish();
                    callback.onError(volleyError);
                    volleyError.printStackTrace();
                }
            });
            // Both preparation steps are sent with 2 and false.
            requestManager.send(2, request, false);
        }
    }

    void redeem(String period, String investId, final ResultCallback<ApiResponse> callback) {

        if (isNetworkUnavailable()) {
            callback.onEmpty();
        } else {
            callback.onStart();
            // Redeem sends the period and investment id. Like createAssignment, it expects a plain
            // ApiResponse, which the caller checks with isSuccess.
            RedeemRequest request = new RedeemRequest(period, investId, ApiResponse.class);
            Logger.logRequest(request);
            request.setListener(new Response.Listener<ApiResponse>() {

                @Override
                public void onResponse(ApiResponse apiResponse) {
                    if (apiResponse != null) {
                        callback.onSuccess(apiResponse);
                    } else {
                        callback.onEmpty();
                    }
                    callback.onFinish();
                }

            });
            request.setErrorlistener(new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    callback.onFinish();
                    callback.onError(volleyError);
                    volleyError.printStackTrace();
                }
            });
            // Sent with the same arguments as createAssignment.
            requestManager.send(4, request, false);
        }
    }
}
