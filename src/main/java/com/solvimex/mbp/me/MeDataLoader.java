/*
 * Fetches the account-page data for the signed-in user: fund totals, the survey result, referral
 * counts, a page of coupons and the account status. Every method follows one pattern: check
 * isAuthorized(), build a request, attach a success listener and an error listener that report
 * through the given ResultCallback, then queue the request on the requestManager inherited from
 * BaseModel. Results arrive later through the listeners, never as return values. Where onFinish
 * falls relative to the outcome call differs between methods, so callers should not rely on one
 * fixed sequence.
 */
package com.solvimex.mbp.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.entity.MyCouponEntity;
import com.velrolin.entity.UserFundInfo;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.request.CouponListRequest;
import com.velrolin.event.response.AccountStatusResponse;
import com.velrolin.event.response.CouponListResponse;
import com.velrolin.event.response.StatisticsAllResponse;
import com.velrolin.event.response.UserSurveyResultResponse;
import com.velrolin.model.ReferUserAccountResponse;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

public class MeDataLoader extends BaseModel {

    /**
     * When isAuthorized() returns true, the callback gets onFail at once and no request is queued;
     * the same guard opens every method here. This method never calls onStart, so a caller sees
     * only onFinish plus one outcome.
     */
    protected void loadFundInfo(final ResultCallback<UserFundInfo> callback) {
        if(isAuthorized()) {
            callback.onFail();
        } else {
            ApiRequest request = new ApiRequest("/statisticsAll", StatisticsAllResponse.class);
            Logger.logRequest(request);
            request.setListener(new Response.Listener<StatisticsAllResponse>() {
                @Override
                public void onResponse(StatisticsAllResponse response) {
                    // onFinish runs before the result is delivered here, unlike the other success
                    // listeners, which finish after onSuccess or onFail.
                    callback.onFinish();
                    // A missing response or any of the checked parts yields onSuccess(null) rather
                    // than onFail, so the receiver must accept a null fund info.
                    if(response == null ||
                            response.getInvestInterestAmount() == null || response.getInvestInterestAmount().getAmount() == null
                            || response.getOutstandingInterest() == null) {
                        callback.onSuccess(null);
                    } else {
                        UserFundInfo userFundInfo = new UserFundInfo();
                        userFundInfo.balance = response.getInvestInterestAmount().getAmount().getAvailableAmount();
                        userFundInfo.freeze = response.getOutstandingInterest().getFrozenAmount();
                        userFundInfo.currentInterest = response.getInvestInterestAmount().getInvest().getUncollectedIncome();
                        // The principle below adds the due principal to the offline invest amount,
                        // so 900 due plus 100 offline gives 1000.
                        userFundInfo.totalInterest = response.getInvestInterestAmount().getInvest().getInvestInterestAmount();
                        // 投资总额
                        userFundInfo.principle = response.getInvestInterestAmount().getInvest().getInvestStatistics().getDueAmount().getPrincipal()
                                + response.getInvestInterestAmount().getInvest().getOfflineDataInvestAmount();
                        // 获益金额
                        userFundInfo.expectInterest = response.getInvestInterestAmount().getInvest().getInvestStatistics().getDueAmount().getInterest();
                        // The total adds the four figures gathered above, while expected interest
                        // stays out of it; for example, balance 100, freeze 20, current interest 5
                        // and principle 1000 give 1125.
                        userFundInfo.totalAmount = userFundInfo.balance + userFundInfo.freeze+userFundInfo.currentInterest+userFundInfo.principle;
                        callback.onSuccess(userFundInfo);
                    }
                }
            });
            // On a network or parse error the stack trace is printed, then onError and then
            // onFinish are called, in that order for this method.
            request.setErrorlistener(new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    callback.onError(error);
                    callback.onFinish();
                }
            });
            // Queued with the same arguments as every other loader here; the request runs later
            // and only the listeners above report back.
            requestManager.addRequest(2, request, false);
        }

    }

    /**
     * Passes the raw survey response through unchanged; interpreting it is left to the callback.
     */
    void loadSurveyResult(final ResultCallback<UserSurveyResultResponse> callback) {
        if(isAuthorized()) {
            callback.onFail();
        } else {
            ApiRequest request = new ApiRequest("/user/MYSELF/userinfo",UserSurveyResultResponse.class);
            request.setListener(new Response.Listener<UserSurveyResultResponse>() {
                @Override
                public void onResponse(UserSurveyResultResponse response) {
                    // A null body counts as failure; onFinish follows either outcome, and also
                    // follows onError on the error path below.
                    if(response != null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFail();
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
            requestManager.addRequest(2,request,false);
        }

    }

    /**
     * Same flow as loadSurveyResult, but for the referral count and reward response.
     */
    void loadReferUserAccount(final ResultCallback<ReferUserAccountResponse> callback) {
        if(isAuthorized()) {
            callback.onFail();
        } else {
            ApiRequest request = new ApiRequest("/reward/getReferUserCountAndReward/MYSELF", ReferUserAccountResponse.class);
            request.setListener(new Response.Listener<ReferUserAccountResponse>() {
                @Override
                public void onResponse(ReferUserAccountResponse response) {
                    if(response != null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFail();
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
            requestManager.addRequest(2,request,false);
        }
    }

    /**
     * The three paging arguments go as strings straight into CouponListRequest; this method does
     * not check them.
     */
    void loadCoupons(String status,String page,String pageSize,final ResultCallback<MyCouponEntity> callback) {
        if(isAuthorized()) {
            callback.onFail();
        } else {
            CouponListRequest request = new CouponListRequest(status,page,pageSize);

            request.setListener(new Response.Listener<CouponListResponse>() {
                public void onResponse(CouponListResponse response) {
                    // Success is decided by the response's own flag, and only its inner data
                    // object is passed on.
                    if(response.isSuccess()) {
                        callback.onSuccess(response.getData());
                    } else {
                        callback.onFail();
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
            requestManager.addRequest(2, request, false);
        }
    }

    /**
     * The only loader here that calls onStart, and it does so before the request is queued,
     * letting the caller mark this load as pending.
     */
    void loadAccountStatus(final ResultCallback<Integer> callback) {
        if(isAuthorized()) {
            callback.onFail();
        } else {
            callback.onStart();
            ApiRequest request = new ApiRequest("/user/MYSELF/accountStatus", AccountStatusResponse.class);
            Logger.logRequest(request);
            request.setListener(new Response.Listener<AccountStatusResponse>() {
                @Override
                public void onResponse(AccountStatusResponse response) {
                    // Both a null body and a response whose flag reports no success lead to
                    // onFail; onSuccess receives the integer data.
                    if (response != null && response.isSuccess()) {
                        callback.onSuccess(response.getData());
                    } else {
                        callback.onFail();
                    }
                    callback.onFinish();
                }
            });
            request.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Here onFinish is called before onError, the reverse of the other error
                    // listeners in this class.
                    callback.onFinish();
                    callback.onError(error);
                    error.printStackTrace();
                }
            });
            requestManager.addRequest(2, request, false);
        }
    }
}
