/*
 * Wraps each product-screen backend call in a request object, attaches listeners that turn the
 * reply into ResultCallback calls, and hands the request to the inherited requestManager. The
 * calls that need a user check isNotLoggedIn first; when there is no login they call onNotLogin
 * and queue nothing. Only loadTotalInvest brackets its request with onStart and onFinish. The
 * other loaders report success, error or not-logged-in alone, so a caller's loading indicator
 * changes only on the callbacks each loader actually invokes.
 */
package com.solvimex.mbp.product;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.request.ProductDetailRecordRequest;
import com.velrolin.event.request.SingleLoanRequest;
import com.velrolin.event.request.UserFundRequest;
import com.velrolin.event.response.AccountStatusResponse;
import com.velrolin.event.response.UserSurveyResultResponse;
import com.velrolin.model.InvestDetail;
import com.velrolin.model.LoanDebtDetail;
import com.velrolin.model.UserFund;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

/**
 * Data layer for the product screens: each loader queues one request and reports through the given
 * callback; the request's listeners receive the parsed body or the error.
 */
public class ProductModel extends BaseModel {

    /**
     * 加载用户累计投资金额
     *
     * @param callback
     */
    protected void loadTotalInvest(final ResultCallback<Double> callback) {
        // The login check comes first, so when the user is logged out neither onStart nor onFinish
        // is called.
        if (isNotLoggedIn()) {
            callback.onNotLogin();
        } else {
            // onStart runs synchronously before the request is queued; onFinish comes later from
            // whichever listener fires.
            callback.onStart();
            UserFundRequest userFundRequest = new UserFundRequest();
            Logger.logRequest(userFundRequest);
            userFundRequest.setListener(new Response.Listener<UserFund>() {
                @Override
                public void onResponse(UserFund fundResponse) {
                    // A null body is still reported as a success, with a null total, before
                    // onFinish.
                    if (fundResponse != null)
                        callback.onSuccess(fundResponse.getTotalInvest());
                    else
                        callback.onSuccess(null);
                    callback.onFinish();
                }
            });

            userFundRequest.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error path calls onError and then onFinish, so a loading state begun by
                    // onStart ends on either outcome.
                    error.printStackTrace();
                    callback.onError(error);
                    callback.onFinish();
                }
            });
            requestManager.addRequest(2, userFundRequest, false);
        }
    }

    /**
     * 加载投资项目详情
     *
     * @param loanId
     */
    protected void loadInvestDetail(final String loanId, final ResultCallback<InvestDetail> callback) {
        // The id fills the %1$s slot of the path template, and InvestDetail.class names the body
        // type the listener receives; that body is passed on unchanged.
        SingleLoanRequest singleLoanRequest = new SingleLoanRequest("/loan/%1$s", loanId, InvestDetail.class);
        Logger.logRequest(singleLoanRequest);
        singleLoanRequest.setListener(new Response.Listener<InvestDetail>() {
            @Override
            public void onResponse(InvestDetail investDetailResponse) {
                callback.onSuccess(investDetailResponse);
            }
        });
        singleLoanRequest.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
                error.printStackTrace();
            }
        });
        requestManager.addRequest(1, singleLoanRequest, false);

    }

    /**
     * 债权转让项目详情页
     *
     * @param debtId
     * @param callback
     */
    protected void loadDebtDetail(final String debtId, final ResultCallback<LoanDebtDetail> callback) {
        // Same flow as loadInvestDetail, against the credit-assign detail path, and it delivers a
        // LoanDebtDetail.
        SingleLoanRequest singleLoanRequest = new SingleLoanRequest("/creditassign/creditAssignDetail/%1$s", debtId, LoanDebtDetail.class);
        Logger.logRequest(singleLoanRequest);
        singleLoanRequest.setListener(new Response.Listener<LoanDebtDetail>() {
            @Override
            public void onResponse(LoanDebtDetail loanDebtDetailResponse) {
                callback.onSuccess(loanDebtDetailResponse);
            }
        });
        singleLoanRequest.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
                error.printStackTrace();
            }
        });
        requestManager.addRequest(1, singleLoanRequest, false);
    }

    /**
     * 加载投资记录
     *
     * @param loanId
     */
    protected void loadInvestRecords(final String loanId, final ResultCallback<String> callback) {
        // The invest records arrive as a raw String and the caller parses them, so this method
        // makes no assumption about their shape.
        ProductDetailRecordRequest productDetailRecordRequest = new ProductDetailRecordRequest("/loan/%1$s/invests", loanId, String.class);
        Logger.logRequest(productDetailRecordRequest);
        productDetailRecordRequest.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        });
        productDetailRecordRequest.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
                error.printStackTrace();
            }
        });
        requestManager.addRequest(5, productDetailRecordRequest, false);
    }

    void loadSurveyResult(final ResultCallback<UserSurveyResultResponse> callback) {
        if (isNotLoggedIn()) {
            callback.onNotLogin();
        } else {
            ApiRequest apiRequest = new ApiRequest("/user/MYSELF/userinfo", UserSurveyResultResponse.class);
            apiRequest.setListener(new Response.Listener<UserSurveyResultResponse>() {
                @Override
                public void onResponse(UserSurveyResultResponse userSurveyResultResponse) {
                    // Unlike loadTotalInvest, a null body here goes to onNotLogin instead of
                    // onSuccess, so onSuccess only ever receives a non-null response.
                    if (userSurveyResultResponse != null) {
                        callback.onSuccess(userSurveyResultResponse);
                    } else {
                        callback.onNotLogin();
                    }
                }
            });
            apiRequest.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError(error);
                    error.printStackTrace();
                }
            });
            requestManager.addRequest(2, apiRequest, false);
        }
    }

    void loadAccountStatus(final ResultCallback<Integer> callback) {
        if (isNotLoggedIn()) {
            callback.onNotLogin();
        } else {
            ApiRequest request = new ApiRequest("/user/MYSELF/accountStatus", AccountStatusResponse.class);
            Logger.logRequest(request);
            request.setListener(new Response.Listener<AccountStatusResponse>() {
                @Override
                public void onResponse(AccountStatusResponse accountStatusReponse) {
                    // A null body, like an unsuccessful one, is reported as not logged in.
                    if (accountStatusReponse != null && accountStatusReponse.isSuccess()) {
                        // Only the data value of the response wrapper is passed on.
                        callback.onSuccess(accountStatusReponse.getData());
                    } else
                        callback.onNotLogin();
                }
            });
            request.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError(error);
                    error.printStackTrace();
                }
            });
            requestManager.addRequest(2, request, false);
        }

    }

}
