/*
 * Sends the requests behind the recharge and withdraw screen: recharge, withdraw, fund account,
 * bank limits, account status and bind-card SMS. Each method follows one pattern. With no network
 * it calls onEmpty and stops. Otherwise it calls onStart, builds and logs the request, sets a
 * success listener and an error listener, and queues it with the shared request manager. On
 * success a result or onEmpty is followed by onFinish; on a Volley error onFinish comes before
 * onError. The fund account method differs by parsing a JSON list by hand and reporting each
 * usable account.
 */
package com.solvimex.mbp.recharge_withdraw;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.entity.BankCardEntity;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;
import com.velrolin.event.request.BankConstraintsRequest;
import com.velrolin.event.request.BaoFuBindCardSmsRequest;
import com.velrolin.event.request.BaoFuRechargeRequest;
import com.velrolin.event.request.BaoFuWithdrawRequest;
import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.event.response.AccountStatusResponse;
import com.velrolin.event.response.BankConstraintsResponse;
import com.velrolin.model.FundAccount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.common.util.UserManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RechargeWithdrawModel extends BaseModel {

    /**
     * 充值
     */
    void requestBaoFuRecharge(final String amount, final String bankCardNumber, final String code, final ResultCallback<ApiResponse> callback) {
        // Returning here skips onStart and onFinish, so only onEmpty reaches the caller.
        if (isNetworkUnavailable()) {
            callback.onEmpty();
            return;
        }

        callback.onStart();
        // The user id is read from UserManager at call time and sent with the card number and SMS
        // code.
        BaoFuRechargeRequest request = new BaoFuRechargeRequest(UserManager.getUserId(), getContext(), amount, bankCardNumber, code);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onEmpty();
                }
                // Called after either branch, so loading ends after the result has been delivered.
                callback.onFinish();
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Here onFinish comes before onError, unlike the success path.
                callback.onFinish();
                callback.onError(error);
                error.printStackTrace();
            }
        });
        // Queuing returns at once; the listeners run when the response arrives.
        this.requestManager.addRequest(4, request, false);
    }

    /**
     * 提现
     */
    void requestBaoFuWithdraw(final String amount, final String payPassword, final ResultCallback<ApiResponse> callback) {
        if (isNetworkUnavailable()) {
            callback.onEmpty();
            return;
        }

        callback.onStart();
        // Only the amount and pay password are passed; no user id is added here.
        BaoFuWithdrawRequest request = new BaoFuWithdrawRequest(amount, payPassword);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response != null) {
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
                callback.onFinish();
                callback.onError(error);
                error.printStackTrace();
            }
        });
        this.requestManager.addRequest(4, request, false);
    }

    /**
     * 资金账户
     */
    void fetchFundAccount(final ResultCallback<FundAccount> callback) {
        if (isNetworkUnavailable()) {
            callback.onEmpty();
            return;
        }

        callback.onStart();
        // The response type is String, so the body arrives as raw text and is parsed in the
        // listener.
        FundAccountRequest request = new FundAccountRequest("MYSELF", String.class);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The anonymous TypeToken subclass keeps the generic list type, which Gson needs
                // to build FundAccount elements.
                Type userType = new TypeToken<ArrayList<FundAccount>>() {
                }.getType();
                Gson gson = new Gson();
                List<FundAccount> userList = new ArrayList<FundAccount>();
                if(response!=null){
                    // JSON text of null makes fromJson return null, which falls to the onEmpty
                    // branch below.
                    userList = gson.fromJson(response, userType);
                    if(userList!=null&&userList.size()>0){
                        // onSuccess runs once for each non-null valid account. A list of three
                        // valid accounts gives three calls. A non-empty list with no valid account
                        // gives neither onSuccess nor onEmpty, only onFinish.
                        for(FundAccount fundAccount:userList){
                            if(fundAccount!=null && fundAccount.isValid()){
                                callback.onSuccess(fundAccount);
                            }
                        }
                    }else{
                        callback.onEmpty();
                    }
                }else{
                    callback.onEmpty();
                }
                // Reached on every response path, after any results above.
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
        this.requestManager.addRequest(6, request, false);
    }

    /**
     * 限制信息
     */
    void fetchBankConstraints(final ResultCallback<List<BankCardEntity>> callback) {
        if (isNetworkUnavailable()) {
            callback.onEmpty();
            return;
        }

        callback.onStart();
        BankConstraintsRequest request = new BankConstraintsRequest(BankConstraintsResponse.class);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<BankConstraintsResponse>() {
            @Override
            public void onResponse(BankConstraintsResponse response) {
                if (response != null) {
                    // The data list is passed on as returned, even when it is empty or null.
                    callback.onSuccess(response.getData());
                } else {
                    callback.onEmpty();
                }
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
        this.requestManager.addRequest(2, request, false);
    }


    /**
     * 用户账户状态
     */
    void fetchAccountStatus(final ResultCallback<Integer> callback) {
        if (isNetworkUnavailable()) {
            callback.onEmpty();
            return;
        }

        callback.onStart();
        // Built as a generic ApiRequest from a path, with the body mapped to
        // AccountStatusResponse.
        ApiRequest request = new ApiRequest("/user/MYSELF/accountStatus", AccountStatusResponse.class);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<AccountStatusResponse>() {
            @Override
            public void onResponse(AccountStatusResponse response) {
                // A null response body is reported as empty.
                if (response != null && response.isSuccess()) {
                    // A response that arrives but does not report success also goes to onEmpty, so
                    // callers cannot tell it apart from a missing body.
                    callback.onSuccess(response.getData());
                } else {
                    callback.onEmpty();
                }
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
        this.requestManager.addRequest(2, request, false);
    }


    /**
     * 获取短信验证码
     */
    void sendBindCardSms(final String bankCardNumber, final String bankCode, final ResultCallback<ApiResponse> callback) {
        if (isNetworkUnavailable()) {
            callback.onEmpty();
            return;
        }
        callback.onStart();
        BaoFuBindCardSmsRequest request = new BaoFuBindCardSmsRequest(bankCardNumber, bankCode, UserManager.getUserId(), ApiResponse.class);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                // Unlike the other methods there is no null check; the response goes straight to
                // onSuccess and the caller inspects it.
                callback.onSuccess(response);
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
        this.requestManager.addRequest(4, request, false);
    }

}
