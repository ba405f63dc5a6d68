/*
 * Issues the invite screen's four API requests and reports each outcome to a ResultCallback. Every
 * method follows the same order. If shouldSkipRequest is true, it calls onFailure at once and
 * nothing else. Otherwise it calls onStart, builds an ApiRequest for the path, runs
 * prepareRequest, attaches a success and an error listener, and hands the request to
 * requestManager. The success listener calls onSuccess or onFailure and then onFinish; the error
 * listener calls onError and then onFinish. Callers therefore get onFinish after every sent
 * request, but not on the skip path.
 */
package com.solvimex.mbp.invitation;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.entity.InvitationStatus;
import com.velrolin.entity.InviteUserEntity;
import com.velrolin.event.ApiNewResponse;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.InvitationMessageResponse;
import com.velrolin.event.response.InviteUserResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util2.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InvitationRequester extends BaseModel {

    /**
     * Sends to the referral count and reward endpoint; the response is parsed straight into
     * InvitationStatus, and a null parse result counts as a failure.
     */
    void fetchInvitationStatus(final ResultCallback<InvitationStatus> callback) {
        if (shouldSkipRequest()) {
            callback.onFailure();
            return;
        }

        callback.onStart();
        ApiRequest request = new ApiRequest("/reward/getReferUserCountAndReward/MYSELF", InvitationStatus.class);
        prepareRequest(request);
        request.setListener(new Response.Listener<InvitationStatus>() {
            @Override
            public void onResponse(InvitationStatus inviteStatus) {
                if (null != inviteStatus){
                    callback.onSuccess(inviteStatus);
                }else callback.onFailure();

                callback.onFinish();
            }
        });

        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onError(volleyError);
                callback.onFinish();
                volleyError.printStackTrace();
            }
        });

        requestManager.sendRequest(2,request,false);
    }


    void fetchInviteCode(final ResultCallback<String> callback) {
        if(shouldSkipRequest()) {
            callback.onFailure();
            return;
        }

        callback.onStart();
        // Only the data field of the wrapper reaches onSuccess; a non-null wrapper counts as
        // success whatever its data holds.
        ApiRequest request = new ApiRequest("/user/MYSELF/inviteCode", ApiNewResponse.class);
        prepareRequest(request);
        request.setListener(new Response.Listener<ApiNewResponse<String>>() {
            @Override
            public void onResponse(ApiNewResponse<String> stringApiNewResponse) {
                if (null != stringApiNewResponse) {
                    callback.onSuccess(stringApiNewResponse.getData());
                } else {
                    callback.onFailure();
                }
                callback.onFinish();
            }
        });

        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onError(volleyError);
                callback.onFinish();
                volleyError.printStackTrace();
            }
        });

        requestManager.sendRequest(2, request, false);
    }

    void fetchInviteUsers(final ResultCallback<InviteUserEntity> callback) {
        if (shouldSkipRequest()) {
            callback.onFailure();
            return;
        }

        callback.onStart();
        // The InviteUserResponse wrapper is unwrapped to its data entity, whose result list the
        // activity then reads.
        ApiRequest request = new ApiRequest("/user/MYSELF/invite", InviteUserResponse.class);
        prepareRequest(request);
        request.setListener(new Response.Listener<InviteUserResponse>() {
            @Override
            public void onResponse(InviteUserResponse response) {
                if (response != null) {
                    callback.onSuccess(response.getData());
                } else {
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

        this.requestManager.sendRequest(2, request, false);
    }

    void fetchInviteMessages(final ResultCallback<List<InvitationMessageResponse>> callback) {
        if(shouldSkipRequest()) {
            callback.onFailure();
            return;
        }

        callback.onStart();
        // Expects the raw body as a String and parses it here rather than through a response
        // class, so the JSON array can become a typed list.
        ApiRequest request = new ApiRequest("/cms/category/ACTIVITY/name/%E9%82%80%E8%AF%B7%E5%A5%BD%E5%8F%8B", String.class);
        prepareRequest(request);
        request.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A blank body, a parse exception or an empty array all end in onFailure, so only
                // a list with at least one entry reaches onSuccess. The catch also covers a null
                // parse result, since data.size() would then throw.
                if (!StringUtils.isBlank(response)) {
                    try {
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds InvitationMessageResponse objects for the list.
                        Type type = new TypeToken<ArrayList<InvitationMessageResponse>>(){}.getType();
                        ArrayList<InvitationMessageResponse> data = new Gson().fromJson(response, type);
                        if (data.size() > 0) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFailure();
                        }
                    } catch (Exception e) {
                        callback.onFailure();
                    }
                }else callback.onFailure();

                callback.onFinish();
            }
        });

        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onError(volleyError);
                callback.onFinish();
                volleyError.printStackTrace();
            }
        });

        this.requestManager.sendRequest(5, request, false);
    }
}
