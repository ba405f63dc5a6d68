/*
 * Base for model classes: each constructor fetches the ApiClient instance, wraps it in one
 * VolleyRequestSender and exposes that same sender under four field names. Subclasses read the
 * token, login state and user id from the application session and can check connectivity before
 * sending. The model also keeps one ApiRequest, whose callbacks cancelRequest detaches.
 */
package com.solvimex.mbp.common.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velrolin.event.ApiRequest;
import com.velrolin.net.ApiClient;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.util.VolleyRequestSender;

/**
 * model基类
 */
public class BaseModel {

    /**
     * The field is static, so every construction overwrites it with whatever ApiClient.getInstance
     * returns for the application.
     */
    private static ApiClient client;

    /**
     * 请求发送器
     */
    protected VolleyRequestSender dataHelper;

    /**
     * 同 dataHelper（不同子类使用的名字）
     */
    protected VolleyRequestSender requestManager;
    protected VolleyRequestSender requester;
    protected VolleyRequestSender apiManager;

    /**
     * 请求
     */
    private ApiRequest request;

    protected BaseModel() {
        client = ApiClient.getInstance(MyApplication.getInstance());//网络请求客户端
        dataHelper = new VolleyRequestSender(client);
        requestManager = dataHelper;
        requester = dataHelper;
        apiManager = dataHelper;
    }

    protected String getUserToken() {
        return MyApplication.getInstance().getAccount().getToken();
    }

    protected static boolean isNetworkUnavailable() {
        boolean unavailable = false;
        ConnectivityManager connectivity = (ConnectivityManager) MyApplication.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result starts as false, so if the connectivity service cannot be obtained the
        // network is treated as available.
        if (connectivity != null) {
            NetworkInfo ni = connectivity.getActiveNetworkInfo();
            // A null active network means there is no connection at all, and an existing but
            // unavailable network also counts as down.
            if (ni == null || !ni.isAvailable()) {
                unavailable = true;
            }
        }
        return unavailable;
    }

    /** 同 isNetworkUnavailable */
    protected static boolean isUnavailable() {
        return isNetworkUnavailable();
    }

    protected static boolean isChecking() {
        return isNetworkUnavailable();
    }

    protected static boolean isRequestBlocked() {
        return isNetworkUnavailable();
    }

    protected static boolean shouldSkipRequest() {
        return isNetworkUnavailable();
    }

    protected static boolean isAuthorized() {
        return isNetworkUnavailable();
    }

    protected boolean isNotLoggedIn() {
        return !MyApplication.getInstance().getSession().isLogin();
    }

    /** 当前用户id，作为请求的 userId 参数 */
    protected String getContext() {
        return MyApplication.getInstance().getSession().getUserId();
    }

    protected String getCommonParams() {
        return getContext();
    }

    public void cancelRequest() {
        // Clears both listeners so the request no longer holds this model's callbacks, then drops
        // the reference; a second call finds null and does nothing.
        if (request != null) {
            request.setListener(null);
            request.setErrorlistener(null);
            request = null;
        }
    }

    public void setRequest(ApiRequest request) {
        // Only one request is tracked, so setting a new one replaces the old one without detaching
        // its listeners.
        this.request = request;
    }

    public void prepareRequest(ApiRequest request) {
        setRequest(request);
    }

    public void cancelAll() {
        cancelRequest();
    }
}
