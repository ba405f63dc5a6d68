/*
 * Builds Volley requests for one page of holdings and for the banner list, sends them through the
 * dataHelper inherited from BaseModel, and turns the JSON replies into callback results. Holdings
 * pages are parsed from an ApiNewResponse wrapper, while banners arrive as a bare JSON array. Both
 * methods return at once; the callback is called later from the response listeners.
 */
package com.solvimex.mbp.constant_return;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.entity.ConstantReturnEntity;
import com.velrolin.event.ApiNewResponse;
import com.velrolin.event.request.BannerListRequest;
import com.velrolin.event.request.InvestRecordRequest;
import com.velrolin.model.Banner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the user's holdings of one kind a page at a time, and the ad shown on an empty list.
 */
public class ConstantReturnModel extends BaseModel {

    public static final int PAGE_SIZE = 10;

    /**
     * @param type the entity type the list holds: Invest, InvestOffline, CreditAssgin,
     *             InvestCleared or InvestOfflineCleared
     */
    void loadEntities(String type, int pageNumber, final ResultCallback<List<ConstantReturnEntity>> callback) {
        // Page number and size are sent as strings, and the entity type is added afterwards as an
        // extra parameter.
        InvestRecordRequest request = new InvestRecordRequest("MYSELF", Integer.toString(pageNumber),
                Integer.toString(PAGE_SIZE), String.class);
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        request.addParams(params);
        // Logs only in debug builds, before the listeners are attached.
        Logger.logRequest(request);
        request.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The TypeToken keeps the generic type, so Gson builds ConstantReturnEntity
                // objects instead of maps.
                Type pageType = new TypeToken<ApiNewResponse<List<ConstantReturnEntity>>>() {
                }.getType();
                ApiNewResponse<List<ConstantReturnEntity>> page = new Gson().fromJson(response, pageType);
                List<ConstantReturnEntity> entities = page != null ? page.getData() : null;
                // A null reply or null data becomes an empty list, so onSuccess never receives
                // null.
                callback.onSuccess(entities != null ? entities : new ArrayList<ConstantReturnEntity>());
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                callback.onError(error);
            }
        });
        dataHelper.sendRequest(6, request, false);
    }

    /**
     * The ad is the image of the first mobile banner.
     */
    void loadAdImageUrl(final ResultCallback<String> callback) {
        BannerListRequest request = new BannerListRequest(String.class);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Type listType = new TypeToken<ArrayList<Banner>>() {
                    }.getType();
                    List<Banner> banners = new Gson().fromJson(response, listType);
                    // When the list is empty or missing, neither onSuccess nor onError is called.
                    if (banners != null && !banners.isEmpty()) {
                        // The first banner's content is what callers receive as the image URL.
                        callback.onSuccess(banners.get(0).getContent());
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed is only printed; the callback is not called.
                    e.printStackTrace();
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        });
        dataHelper.sendRequest(5, request, false);
    }
}
