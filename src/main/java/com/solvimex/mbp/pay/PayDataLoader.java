/*
 * Loads the data a payment screen needs: the total invested amount, fund statistics, a page of
 * coupons, the default funding account, a loan, a credit-assignment detail and bank card limits.
 * Each loader wraps one Volley request and reports through a ResultCallback. It calls load when
 * the request is sent, onSuccess or unsubscribe for a reply, onError on failure, and subscribe
 * once the reply or error has been handled. Most loaders first check the network and call only
 * unsubscribe when it is down. loadLoan and loadCreditAssignDetail skip both that check and the
 * load call, so for them the first callback a caller sees is the result itself.
 */
package com.solvimex.mbp.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.entity.BankCardEntity;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.request.BankConstraintsRequest;
import com.velrolin.event.request.CouponListRequest;
import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.event.request.SingleLoanRequest;
import com.velrolin.event.request.UserFundRequest;
import com.velrolin.event.response.BankConstraintsResponse;
import com.velrolin.event.response.ChooseCouponListResponse;
import com.velrolin.model.FundAccount;
import com.velrolin.model.FundStatics;
import com.velrolin.model.Loan;
import com.velrolin.model.LoanDebtDetail;
import com.velrolin.model.UserFund;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PayDataLoader extends BaseModel {

    /**
     * Reads the user's fund record and passes on only its total invested amount. A null reply body
     * reaches onSuccess as null rather than going to unsubscribe.
     */
    protected void loadTotalInvest(final ResultCallback<Double> callback) {
        if(isNetworkUnavailable()){
            callback.unsubscribe();
            return;
        }
        callback.load();

        final UserFundRequest request = new UserFundRequest();
        Logger.logRequest(request);
        request.setListener(new Response.Listener<UserFund>() {
            @Override
            public void onResponse(final UserFund response) {
                if (response != null) {
                    callback.onSuccess(response.getTotalInvest());
                } else {
                    callback.onSuccess(null);
                }
                callback.subscribe();
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                // The stack trace is printed before the callback hears of the error; the error
                // object itself is passed on unchanged.
                volleyError.printStackTrace();
                callback.onError(volleyError);
                callback.subscribe();
            }
        });
        dataHelper.addRequest(2, request, false);
    }

    /**
     * Fetches the current user's statistics from /user/MYSELF/statistics. A null reply also goes
     * to onSuccess, as null, so callers must accept a null value there.
     */
    protected void loadFundStatics(final ResultCallback<FundStatics> callback) {
        if(isNetworkUnavailable()){
            callback.unsubscribe();
            return;
        }
        callback.load();
        final ApiRequest<FundStatics> request = new ApiRequest<>(
                "/user/MYSELF/statistics", FundStatics.class);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<FundStatics>() {
            @Override
            public void onResponse(FundStatics response) {
                // Here subscribe runs before onSuccess, so a caller's end-of-request handling
                // happens before it receives the data.
                callback.subscribe();
                if(response != null)
                    callback.onSuccess(response);
                else
                    callback.onSuccess(null);
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                callback.onError(volleyError);
                callback.subscribe();
            }
        });
        dataHelper.addRequest(2, request, false);
    }

    /**
     * page and pageSize go into the request unchanged. A reply whose isSuccess is false goes to
     * unsubscribe instead of onSuccess, and subscribe follows in both cases.
     */
    void loadCoupons(final int page, final int pageSize, final ResultCallback<List<ChooseCouponListResponse.Coupon>> callback) {
        if(isNetworkUnavailable()){
            callback.unsubscribe();
            return;
        }
        callback.load();
        final CouponListRequest request = new CouponListRequest(page,pageSize);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<ChooseCouponListResponse>() {
            @Override
            public void onResponse(final ChooseCouponListResponse response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.unsubscribe();
                }
                callback.subscribe();
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                callback.onError(volleyError);
                callback.subscribe();
                volleyError.printStackTrace();
            }
        });
        dataHelper.addRequest(4, request, false);
    }

    /**
     * The account list arrives as a raw JSON string, requested with String.class, and is parsed
     * here with Gson.
     */
    void loadDefaultBankAccount(final ResultCallback<FundAccount> callback) {
        if(isNetworkUnavailable()){
            callback.unsubscribe();
            return;
        }
        callback.load();
        final FundAccountRequest request = new FundAccountRequest("MYSELF", String.class);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // The anonymous TypeToken subclass keeps the generic ArrayList<FundAccount> type
                // at run time. A plain class literal would lose the element type, and Gson would
                // not build FundAccount objects.
                Type listType = new TypeToken<ArrayList<FundAccount>>() {
                }.getType();
                Gson gson = new Gson();
                List<FundAccount> fundAccountList = new ArrayList<>();
                if (response != null) {
                    fundAccountList = gson
                            .fromJson(response, listType);
                    // onSuccess is called once for each account whose isDefaultAccount is true. A
                    // list with two default accounts therefore reports twice, and a list with none
                    // makes no result call. A null reply, or a parsed list that is null or empty,
                    // goes to unsubscribe instead.
                    if (fundAccountList != null && fundAccountList.size() > 0) {
                        for (final FundAccount account : fundAccountList) {
                            if (account.isDefaultAccount())
                                callback.onSuccess(account);
                        }
                    } else
                        callback.unsubscribe();
                } else
                    callback.unsubscribe();
                callback.subscribe();
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                // In this error path subscribe runs before onError, unlike the coupon and loan
                // loaders.
                callback.subscribe();
                callback.onError(volleyError);
                volleyError.printStackTrace();
            }
        });
        dataHelper.addRequest(6, request, false);
    }

    /**
     * There is no network check or load call here, so a caller's start hook never runs for this
     * request. The loan id is handed to the request together with the /loan/%1$s path template.
     */
    void loadLoan(final String loanId, final ResultCallback<Loan> callback) {
        final SingleLoanRequest request = new SingleLoanRequest(
                "/loan/%1$s", loanId, Loan.class);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<Loan>() {
            @Override
            public void onResponse(final Loan response) {
                callback.onSuccess(response);
                callback.subscribe();
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                callback.onError(volleyError);
                callback.subscribe();
                volleyError.printStackTrace();
            }
        });
        dataHelper.addRequest(1, request, false);
    }

    protected void loadCreditAssignDetail(final String creditAssignId, final ResultCallback<LoanDebtDetail> callback) {
        // Like loadLoan, this skips the network check and load. The id is passed alongside a path
        // template with a %1$s slot, and the reply is read as a LoanDebtDetail.
        final SingleLoanRequest request = new SingleLoanRequest(
                "/creditassign/creditAssignDetail/%1$s", creditAssignId, LoanDebtDetail.class);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<LoanDebtDetail>() {
            @Override
            public void onResponse(final LoanDebtDetail response) {
                callback.onSuccess(response);
                callback.subscribe();
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                callback.onError(volleyError);
                callback.subscribe();
                volleyError.printStackTrace();
            }
        });
        dataHelper.addRequest(1, request, false);
    }

    /**
     * Loads bank card entries through the bank constraints request. The data list of a non-null
     * reply goes to onSuccess, and a null reply goes to unsubscribe.
     */
    void loadBankCards(final ResultCallback<List<BankCardEntity>> callback) {
        if(isNetworkUnavailable()){
            callback.unsubscribe();
            return;
        }
        callback.load();
        BankConstraintsRequest request = new BankConstraintsRequest(BankConstraintsResponse.class);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<BankConstraintsResponse>() {
            @Override
            public void onResponse(final BankConstraintsResponse response) {
                if (response != null) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.unsubscribe();
                }
                callback.subscribe();
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                // subscribe runs before onError on this error path.
                callback.subscribe();
                callback.onError(volleyError);
                volleyError.printStackTrace();
            }
        });
        dataHelper.addRequest(2, request, false);
    }
}
