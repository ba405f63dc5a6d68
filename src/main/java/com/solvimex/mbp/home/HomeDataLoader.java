/*
 * Fetches the home screen's data with Volley requests and reports each result through a
 * ResultCallback: the latest version record, a banner list parsed from JSON, and an index summary.
 * Each request method calls onStart first. When a response or error arrives it calls onFinish,
 * then onSuccess or onEmpty where the outcome allows, though some outcomes stop after onFinish
 * alone. Requests are logged and handed to the inherited requester, and images are loaded with
 * Glide.
 */
package com.solvimex.mbp.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.velrolin.b.ApiSettings;
import com.velrolin.event.request.BannerListRequest;
import com.velrolin.event.request.SummaryRequest;
import com.velrolin.event.request.VersionRequest;
import com.velrolin.event.response.AppIndexResponse;
import com.velrolin.model.Banner;
import com.velrolin.model.Version;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.common.util2.BeanUtils;
import com.solvimex.mbp.common.util2.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据加载类
 */

public class HomeDataLoader extends BaseModel {

    /**
     * 检查更新
     *
     * @param currentVersionName application当前版本
     * @param callback           回调
     */
    public void checkVersion(final String currentVersionName, final ResultCallback<Version> callback) {
        // When isChecking() reports true, no request is sent and the caller gets only onEmpty,
        // with no onStart or onFinish.
        if (isChecking())
            callback.onEmpty();
        else {
            callback.onStart();
            VersionRequest request = new VersionRequest(ApiSettings.versionUrl, Version.class);
            Logger.logRequest(request);
            // A null version ends the callback sequence after onFinish, with no onSuccess or
            // onEmpty.
            request.setListener(new Response.Listener<Version>() {
                @Override
                public void onResponse(Version version) {
                    callback.onFinish();
                    Logger.info("AppVersionCheck", "CurrentVersionName:" + currentVersionName + " CurrentVersionCode:");
                    if (version != null) {
                        Logger.info("AppVersionCheck", "NewVersionName:" + version.getVersionName() + " NewVersionCode:" + version.getVersionCode());
                        // Version names are compared number by number. For example, current
                        // "1.9.0" against server "1.10.0" gives a negative result, so onSuccess is
                        // called. An equal or greater name produces no further callback at all,
                        // not even onEmpty.
                        if (compareVersionNames(currentVersionName, version.getVersionName()) >= 0) {
                            Logger.info("AppVersionCheck", "App does not need update");
                        } else {
                            callback.onSuccess(version);
                        }
                    }
                }
            });
            // A failed request reaches the caller as onEmpty after onFinish, and onError is never
            // called here.
            request.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    callback.onFinish();
                    callback.onEmpty();
                    volleyError.printStackTrace();
                }
            });
            requester.execute(1, request, false);
        }
    }


    /**
     * Compares two version names such as "V1.0.0" and "1.10.0" by their numbers, ignoring any
     * other characters.
     */
    static int compareVersionNames(String current, String server) {
        // Every character other than a digit or a dot is removed before splitting, so "V1.2.3"
        // becomes ["1","2","3"]. A null argument throws NullPointerException here.
        String[] a = current.replaceAll("[^0-9.]", "").split("\\.");
        String[] b = server.replaceAll("[^0-9.]", "").split("\\.");
        // Loops up to the longer array's length and counts a missing or empty part as 0. "V1.0"
        // against "1.0.0" compares 1=1, then 0=0, then 0=0, and returns 0. The first unequal part
        // decides, so "1.9.0" against "1.10.0" stops at 9<10 and returns -1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A part too large for a long makes Long.parseLong throw NumberFormatException, which
            // propagates to the caller.
            long x = i < a.length && a[i].length() > 0 ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && b[i].length() > 0 ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 加载首页轮播图
     */
    protected void loadBanners(final ResultCallback<List<Banner>> callback) {
        callback.onStart();
        // This request delivers the raw response string, and the Banner objects are parsed from it
        // below.
        BannerListRequest request = new BannerListRequest(null);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onFinish();
                // An empty response body produces no callback after onFinish.
                if (!StringUtils.isEmpty(response)) {
                    try {
                        // TypeToken keeps the ArrayList<Banner> element type, so Gson builds
                        // Banner objects instead of generic maps.
                        Type type = new TypeToken<ArrayList<Banner>>() {
                        }.getType();
                        ArrayList<Banner> dataList = new Gson().fromJson(response, type);
                        if (!BeanUtils.isListEmpty(dataList)) {
                            callback.onSuccess(dataList);
                            return;
                        }
                        // A parsed list that BeanUtils.isListEmpty judges empty yields onEmpty.
                        callback.onEmpty();
                    } catch (Exception e) {
                        // A body that fails to parse is only printed, so the caller gets neither
                        // onSuccess nor onEmpty.
                        e.printStackTrace();
                    }
                }
            }
        });

        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                callback.onFinish();
                callback.onEmpty();
            }
        });

        requester.execute(5, request, false);
    }

    /**
     * The same resource is shown while loading and on failure. The view must be an ImageView, or
     * the cast throws ClassCastException.
     */
    protected void loadImage(Context mContext, String url, int loadingImage, View view) {
        Glide.with(mContext).load(url).placeholder(loadingImage).error(loadingImage).into((ImageView) view);
    }

    /**
     * The summary request deserializes its own response type, so on success only a null result is
     * treated as empty.
     */
    protected void loadSummary(final ResultCallback<AppIndexResponse> callback) {
        callback.onStart();
        SummaryRequest request = new SummaryRequest();
        Logger.logRequest(request);
        request.setListener(new Response.Listener<AppIndexResponse>() {
            @Override
            public void onResponse(AppIndexResponse response) {
                callback.onFinish();
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onEmpty();
                }
            }
        });

        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onFinish();
                callback.onEmpty();
                volleyError.printStackTrace();
            }
        });

        requester.execute(1, request, false);
    }

}
