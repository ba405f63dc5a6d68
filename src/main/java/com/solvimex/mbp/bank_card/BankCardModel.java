/*
 * Issues the bank-card API calls through the request manager inherited from MeDataLoader and
 * adapts each typed answer to a ResultCallback. Every call except the fund figures goes through
 * send. send reports onEmpty when the network is unavailable, otherwise wires success and error
 * listeners and queues the request. Some methods reshape the answer before reporting it: the
 * account list is parsed from raw JSON, the status is unwrapped only when the server reports
 * success, and the bank constraints are unwrapped from their response. The int given to send is
 * passed unchanged to addRequest.
 */
package com.solvimex.mbp.bank_card;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.entity.BankCardEntity;
import com.velrolin.entity.UserFundInfo;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;
import com.velrolin.event.request.BankConstraintsRequest;
import com.velrolin.event.request.BaoFuBindCardRequest;
import com.velrolin.event.request.BaoFuBindCardSmsRequest;
import com.velrolin.event.request.BaoFuDeleteCardRequest;
import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.event.request.PaymentPwdRequest;
import com.velrolin.event.response.AccountStatusResponse;
import com.velrolin.event.response.BankConstraintsResponse;
import com.velrolin.model.FundAccount;
import com.velrolin.model.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.me.MeDataLoader;

import java.util.List;

/**
 * Network access for the bank card screens; the fund figures come from the personal page's loader.
 */
public class BankCardModel extends MeDataLoader {

    void fetchFundInfo(ResultCallback<UserFundInfo> callback) {
        // Delegates to the inherited loader, so this call follows MeDataLoader's handling rather
        // than send's.
        loadFundInfo(callback);
    }

    /**
     * Reports the first valid account, or onEmpty when there is none.
     */
    void fetchBankAccount(final ResultCallback<FundAccount> callback) {
        // Requested as String so the list can be parsed here with a TypeToken, a generic type that
        // a plain Class cannot express.
        FundAccountRequest request = new FundAccountRequest("MYSELF", String.class);
        send(6, request, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Example: [invalid, valid A, valid B] reports A only; a list with no valid entry
                // falls through to onEmpty.
                List<FundAccount> accounts = new Gson().fromJson(response, new TypeToken<List<FundAccount>>() {}.getType());
                // Gson yields null for an empty body or a literal null, which also ends in
                // onEmpty.
                if (accounts != null) {
                    for (FundAccount account : accounts) {
                        if (account != null && account.isValid()) {
                            callback.onSuccess(account);
                            // Returns so onEmpty is not also called after a match.
                            return;
                        }
                    }
                }
                callback.onEmpty();
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(error);
            }
        });
    }

    void fetchUser(ResultCallback<User> callback) {
        send(2, new ApiRequest("/user/MYSELF", User.class), callback);
    }

    void fetchAccountStatus(final ResultCallback<Integer> callback) {
        send(2, new ApiRequest("/user/MYSELF/accountStatus", AccountStatusResponse.class), new ResultCallback<AccountStatusResponse>() {
            @Override
            public void onSuccess(AccountStatusResponse response) {
                // A reply the server marks unsuccessful is reported as empty, not as an error.
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onEmpty();
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(error);
            }
        });
    }

    void fetchBankConstraints(final ResultCallback<List<BankCardEntity>> callback) {
        send(2, new BankConstraintsRequest(BankConstraintsResponse.class), new ResultCallback<BankConstraintsResponse>() {
            @Override
            public void onSuccess(BankConstraintsResponse response) {
                // The list is passed on as it is; a null list still reaches onSuccess.
                callback.onSuccess(response.getData());
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(error);
            }
        });
    }

    void requestBindSms(String name, String idNumber, String cardNumber, String phone, String bankCode, ResultCallback<ApiResponse> callback) {
        send(4, new BaoFuBindCardSmsRequest(name, idNumber, cardNumber, phone, bankCode, ApiResponse.class), callback);
    }

    void requestBindCard(String name, String idNumber, String cardNumber, String phone, String bankCode, String smsCode, ResultCallback<ApiResponse> callback) {
        send(4, new BaoFuBindCardRequest(name, idNumber, cardNumber, phone, bankCode, smsCode, ApiResponse.class), callback);
    }

    void requestSetPaymentPassword(String password, ResultCallback<ApiResponse> callback) {
        send(4, new PaymentPwdRequest(password, ApiResponse.class), callback);
    }

    void requestDeleteCard(String cardNumber, ResultCallback<ApiResponse> callback) {
        send(4, new BaoFuDeleteCardRequest("MYSELF", cardNumber, ApiResponse.class), callback);
    }

    /**
     * A null body is reported as empty; no network gives onEmpty alone.
     */
    private <T> void send(int type, ApiRequest request, final ResultCallback<T> callback) {
        // Offline calls never reach the listeners, so callers get onEmpty with nothing to tell it
        // apart from an empty answer.
        if (isNetworkUnavailable()) {
            callback.onEmpty();
            return;
        }
        Logger.logRequest(request);
        // Both listeners are set before the request is queued below.
        request.setListener(new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onEmpty();
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
                error.printStackTrace();
            }
        });
        // Every call here queues with false as the third argument.
        requestManager.addRequest(type, request, false);
    }
}
