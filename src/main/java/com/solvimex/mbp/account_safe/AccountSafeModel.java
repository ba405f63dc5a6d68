/*
 * Fetches the account screen's data over the network and reports through a ResultCallback. When
 * offline, each fetch calls only onEmpty, skipping onStart and onFinish. Otherwise it calls
 * onStart, builds a request for a MYSELF resource, attaches listeners and queues it on the
 * inherited requestManager. The response listener calls onSuccess or onEmpty, then onFinish. On
 * errors, the survey and user fetches call onError before onFinish, while the bank and status
 * fetches call onFinish first.
 */
package com.solvimex.mbp.account_safe;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.event.response.AccountStatusResponse;
import com.velrolin.event.response.UserSurveyResultResponse;
import com.velrolin.model.FundAccount;
import com.velrolin.model.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AccountSafeModel extends BaseModel {



        /**
         * Success needs only a non-null parsed response; the presenter checks its score and
         * filling parts.
         */
        void fetchSurveyResult(final ResultCallback<UserSurveyResultResponse> callback) {
            if (isNetworkUnavailable()) {
                callback.onEmpty();
                return;
            }
            callback.onStart();
            ApiRequest request = new ApiRequest("/user/MYSELF/userinfo", UserSurveyResultResponse.class);
            request.setListener(new Response.Listener<UserSurveyResultResponse>() {
                @Override
                public void onResponse(UserSurveyResultResponse response) {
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
                    callback.onError(error);
                    callback.onFinish();
                    error.printStackTrace();
                }
            });
            // Queued with 2 and false, like the user and status requests; the bank request uses 6.
            this.requestManager.addRequest(2, request, false);
        }


        /**
         * Passes the parsed User on unchanged, and a null body counts as empty.
         */
        void fetchUserInfo(final ResultCallback<User> callback) {
            if (isNetworkUnavailable()) {
                callback.onEmpty();
                return;
            }
            callback.onStart();
            ApiRequest request = new ApiRequest("/user/MYSELF", User.class);
            request.setListener(new Response.Listener<User>() {
                @Override
                public void onResponse(User user) {
                    if (user != null) {
                        callback.onSuccess(user);
                    } else {
                        callback.onEmpty();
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

    /**
     * The body arrives as a raw String and is parsed here into a list of FundAccount.
     */
    void fetchBankAccount(final ResultCallback<FundAccount> callback) {
        if (isNetworkUnavailable()) {
            callback.onEmpty();
            return;
        }
        callback.onStart();
        FundAccountRequest request = new FundAccountRequest("MYSELF",String.class);
        Logger.log(request);
        request.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The TypeToken carries the generic element type Gson needs to build FundAccount
                // items rather than plain maps.
                Type listType = new TypeToken<ArrayList<FundAccount>>() {}.getType();
                Gson gson = new Gson();
                List<FundAccount> pbResult = new ArrayList<>();
                List<FundAccount> result;
                if (response != null) {
                    result = (List<FundAccount>) gson.fromJson(response,
                            listType);
                    // onSuccess fires once per non-null entity whose isValid is true, so the
                    // caller may get several calls or none; for example, three entries with two
                    // valid give two calls, then onFinish. A non-empty list with no valid entries
                    // calls neither onSuccess nor onEmpty.
                    if (result != null && result.size() > 0) {
                        for(FundAccount entity:result){
                            if(entity!=null && entity.isValid()){
                                callback.onSuccess(entity);
                            }
                        }
                    } else {
                        // A null or empty parsed list, such as from "[]", is reported as empty.
                        callback.onEmpty();
                    }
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
        this.requestManager.addRequest(6, request, false);
    }

    /**
     * Delivers the response's data field as the status bit set, and a false isSuccess is treated
     * like a missing body.
     */
    void fetchAccountStatus(final ResultCallback<Integer> callback) {
        if (isNetworkUnavailable()) {
            callback.onEmpty();
            return;
        }
        callback.onStart();
        ApiRequest request = new ApiRequest("/user/MYSELF/accountStatus", AccountStatusResponse.class);
        Logger.log(request);
        request.setListener(new Response.Listener<AccountStatusResponse>() {
            @Override
            public void onResponse(AccountStatusResponse accountStatusResponse) {
                // A null response body is reported as empty.
                if (accountStatusResponse != null && accountStatusResponse.isSuccess()) {
                    callback.onSuccess(accountStatusResponse.getData());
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






}
