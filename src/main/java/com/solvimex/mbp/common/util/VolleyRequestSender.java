/*
 * Turns an ApiRequest into a Volley request and queues it on a shared HttpClient. sendRequest maps
 * an integer method code to a sender, which picks the request class. The token variants add an
 * Authorization bearer header read from the session, and some senders set a long no-retry policy.
 * When caching is requested, each sender first runs tryDeliverCached: it rewrites the request URL
 * to an encoded key and expires the Volley cache entry. If the device is offline, it then hands
 * locally cached data to the listener instead of queuing. The HttpClient, the test-mode flag and
 * the ApiConfig payment and credential fields are static, so every instance shares them and the
 * last write wins.
 */
package com.solvimex.mbp.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.a.a.a.GsonRequest;
import com.a.a.a.FormStringRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.velrolin.download.NetworkUtils;
import com.velrolin.event.ApiRequest;
import com.velrolin.http.ApiConfig;
import com.velrolin.http.HttpClient;
import com.velrolin.http.cache.BitmapCache;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.codec.UrlEncoder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley implementation of the CreditClound API
 */
public class VolleyRequestSender {
    /**
     * Codes for sendRequest. Codes 1–4 build a GsonRequest and 5–7 build a FormStringRequest;
     * codes with no case are ignored.
     */
    public static final int GET = 1;
    public static final int GET_WITH_TOKEN = 2;
    public static final int POST = 3;
    public static final int POST_WITH_TOKEN = 4;
    public static final int GET_ALT = 5;
    public static final int GET_WITH_TOKEN_ALT = 6;
    public static final int POST_WITH_TOKEN_ALT = 7;


    private static final String TAG = "VolleyHttpClient";
    /**
     * 180000 ms is three minutes per attempt, and it is used with zero retries.
     */
    private static final int TIMEOUT_MS = 180000;

    /*
     *设置是否测试模式
     * true                   测试模式
     * false（默认）        正式模式
    */
    private static boolean testMode = false;

    /**
     * Static and overwritten by every constructor, so all instances send through whichever client
     * was passed last.
     */
    private static HttpClient httpClient;

    /**
     * One shared Gson, used only to parse cached JSON in tryDeliverCached.
     */
    private final static Gson gson = new Gson();


    /**
     * 设置三方支付方式
     * mode : 1 或 2，决定支付请求地址
     */
    public VolleyRequestSender setPayMode(int mode) {
        // Modes other than 1 and 2 leave ApiConfig untouched. payMode is recorded only together
        // with a URL.
        if(mode == 1) {
            ApiConfig.payUrl = "http://pay.soopay.net/spay/pay/payservice.do";
            ApiConfig.payMode = mode;
        } else if (mode == 2) {
            // testMode chooses between two endpoints, and only for mode 2.
            if(testMode) {
                ApiConfig.payUrl = "http://mertest.chinapnr.com/muser/publicRequests";
            }
            else {
                ApiConfig.payUrl = "https://lab.chinapnr.com/muser/publicRequests";
            }
            ApiConfig.payMode = mode;
        }
        return this;
    }

    /**
     * 设置商户密钥
     */
    public VolleyRequestSender setPayKey(String key) {
        // Stored globally in ApiConfig, so it applies to every instance.
        ApiConfig.payKey = key;
        return this;
    }

    /**
     * 测试模式
     */
    public VolleyRequestSender setTestMode(boolean flag) {
        testMode = flag;
        return this;
    }

    public VolleyRequestSender(HttpClient httpClient) {
        // Assigns the static field, replacing the client for all existing instances as well.
        VolleyRequestSender.httpClient = httpClient;
    }

    /**
     * <p>
     * Call all requests from this object.
     *
     * @param client httpClient to send API request.Should be initialized and authenticated when call other methos.
     * @return RequestSender object contained httpClient, or null if client is null.
     */
    public static VolleyRequestSender init(HttpClient client, String appid, String secret, String salt,Context context ) {
        // The credentials are stored before the null check, so a null client still changes the
        // global credentials even though null is returned.
        ApiConfig.appId = appid;
        ApiConfig.secret = secret;
        ApiConfig.salt = salt;
        if (client != null) {
            return new VolleyRequestSender(client);
        }
        return null;
    }

    /**
     * Submit a request with the given method type.
     *
     * @param req         APIRequest with data and callback info.
     * @param shouldCache should the request be cached?
     */

    public void sendRequest(int method, ApiRequest req, boolean shouldCache) {
        // A code with no matching case sends nothing. Each log line is written only after its
        // request has been dispatched.
        switch (method) {
            case GET:
                sendGet(req, shouldCache);
                Logger.debug("volley", "Method: GET");
                break;
            case GET_WITH_TOKEN:
                sendGetWithToken(req, shouldCache);
                Logger.debug("volley", "Method: GET+TOKEN");
                break;
            case POST:
                sendPost(req, shouldCache);
                Logger.debug("volley", "Method: POST");
                break;
            case POST_WITH_TOKEN:
                sendPostWithToken(req, shouldCache);
                Logger.debug("volley", "Method: POST+TOKEN");
                break;
            case GET_ALT:
                sendGetAlt(req, shouldCache);
                Logger.debug("volley", "Method: GET");
                break;
            case GET_WITH_TOKEN_ALT:
                sendGetWithTokenAlt(req, shouldCache);
                Logger.debug("volley", "Method: GET+TOKEN");
                break;
            case POST_WITH_TOKEN_ALT:
                sendPostWithTokenAlt(req, shouldCache);
                Logger.debug("volley", "Method: POST+TOKEN");
                break;

        }


    }


    /** 同 sendRequest */
    public void addRequest(int method, ApiRequest req, boolean shouldCache) {
        // This and the three methods below are plain aliases for sendRequest.
        sendRequest(method, req, shouldCache);
    }

    public void add(int method, ApiRequest req, boolean shouldCache) {
        sendRequest(method, req, shouldCache);
    }

    public void send(int method, ApiRequest req, boolean shouldCache) {
        sendRequest(method, req, shouldCache);
    }

    public void execute(int method, ApiRequest req, boolean shouldCache) {
        sendRequest(method, req, shouldCache);
    }

    private void setRetryPolicy(Request request)
    {
        // Sets a 180 s timeout, 0 retries and a backoff multiplier of 1.0, so a failed or
        // timed-out attempt goes straight to the error listener. Only POST_WITH_TOKEN and the two
        // token _ALT senders apply it; the others keep the request class's own policy.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1.0f));
    }


    public void sendGet(ApiRequest req, boolean shouldCache) {
        String url = req.getUrl(Request.Method.GET);
        Response.Listener listener = req.getListener();
        // Headers come from the ApiRequest, and the body is null for GET.
        GsonRequest volleyReq = new GsonRequest<>(Request.Method.GET, url, req.getResponseType(), req.getHeaders(), null, listener,req.getErrorlistener(), shouldCache);
        // Short-circuits: without caching the cache lookup never runs. With caching, the network
        // request is queued only when no cached data was delivered.
        if (!shouldCache || !tryDeliverCached(volleyReq, url, listener)) {
            httpClient.addRequest(volleyReq);
        }
    }

    public void sendGetWithToken(ApiRequest req, boolean shouldCache) {
        Map<String, String> map = new HashMap<String, String>();
        String access_token = getAccessToken();
        if (!TextUtils.isEmpty(access_token)) {
            Log.e("access_token", "Authorization=Bearer ****");
        }
        // The header is added even when the token is empty; the log line above fires only when a
        // token exists, and it masks the value. This map replaces the request's own headers, so
        // Authorization is the only header sent.
        map.put("Authorization", "Bearer " + access_token);
        String url = req.getUrl(Request.Method.GET);
        Response.Listener listener = req.getListener();
        GsonRequest volleyReq = new GsonRequest<>(Request.Method.GET, url, req.getResponseType(), map, null, listener,req.getErrorlistener(), shouldCache);
        if (!shouldCache || !tryDeliverCached(volleyReq, url, listener)) {
            httpClient.addRequest(volleyReq);
        }
    }

    public void sendPost(ApiRequest req, boolean shouldCache) {
        String url = req.getUrl(Request.Method.POST);
        Response.Listener listener = req.getListener();

        // The params are passed as a raw Map for the form body.
        GsonRequest volleyReq = new GsonRequest<>(Request.Method.POST, url, req.getResponseType(), req.getHeaders(), (Map) req.getParams(), listener, req.getErrorlistener(), shouldCache);
        if (!shouldCache || !tryDeliverCached(volleyReq, url, listener)) {
            httpClient.addRequest(volleyReq);
        }
    }

    public void sendPostWithToken(ApiRequest req, boolean shouldCache) {
        Map<String, String> map = new HashMap<String, String>();
        String access_token = getAccessToken();

        System.out.println("access_token");
        if (!TextUtils.isEmpty(access_token)) {
            Log.e("access_token", "Authorization=Bearer ****");
        }
        map.put("Authorization", "Bearer " + access_token);

        String url = req.getUrl(Request.Method.POST);
        Response.Listener listener = req.getListener();

        GsonRequest volleyReq = new GsonRequest<>(Request.Method.POST, url, req.getResponseType(), map, (Map) req.getParams(), listener, req.getErrorlistener(), shouldCache);
        // The policy is set before the cache check and enqueue, so it is in place on the request
        // that gets queued.
        setRetryPolicy(volleyReq);
        if (!shouldCache || !tryDeliverCached(volleyReq, url, listener)) {
            httpClient.addRequest(volleyReq);
        }
    }



    public void loadImage(ImageView imageView, String url, int defaultRes, int errorRes, BitmapCache cache) {
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, defaultRes, errorRes);
        // If the shared queue has not been set up, nothing loads and the listener is never called,
        // so the view keeps its current image.
        if (HttpClient.requestQueue != null) {
            // A new ImageLoader is made on every call, so only the BitmapCache passed in carries
            // over between calls.
            new ImageLoader(HttpClient.requestQueue, cache).get(url, listener);
        }
    }

    public void sendGetWithTokenAlt(ApiRequest req, boolean shouldCache) {
        String url = req.getUrl(Request.Method.GET);
        Response.Listener listener = req.getListener();
        Map<String, String> map = new HashMap<String, String>();
        String token = getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            Log.e("access_token", "Authorization=Bearer ****");
        }
        map.put("Authorization", "Bearer " + token);

        // Sends only the token header, not the ApiRequest's headers.
        FormStringRequest volleyReq = new FormStringRequest(Request.Method.GET, url, map, null, listener, req.getErrorlistener(), shouldCache);

        setRetryPolicy(volleyReq);
        if (!shouldCache || !tryDeliverCached(volleyReq, url, listener)) {
            httpClient.addRequest(volleyReq);
        }
    }


    public void sendGetAlt(ApiRequest req, boolean shouldCache) {
        String url = req.getUrl(Request.Method.GET);
        Response.Listener listener = req.getListener();

        // No headers and no body are attached.
        FormStringRequest volleyReq = new FormStringRequest(Request.Method.GET, url, null, null, listener, req.getErrorlistener(), shouldCache);
        if (!shouldCache || !tryDeliverCached(volleyReq, url, listener)) {
            httpClient.addRequest(volleyReq);
        }
    }


    public void sendPostWithTokenAlt(ApiRequest req, boolean shouldCache) {
        String url = req.getUrl(Request.Method.POST);
        Response.Listener listener = req.getListener();

        Map<String, String> map = new HashMap<String, String>();
        String token = getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            Log.e("access_token", "Authorization=Bearer ****");
        }

        map.put("Authorization", "Bearer " + token);
        Map<String, String> pMap = new HashMap<String, String>();
        Map<String, Object> params = req.getParams();
        // Every param value must be a String, or the cast throws ClassCastException. getParams
        // must not return null.
        for (String key : params.keySet()) {
            pMap.put(key, (String) params.get(key));
        }
        FormStringRequest volleyReq = new FormStringRequest(Request.Method.POST, url, map, pMap, listener, req.getErrorlistener(), shouldCache);
        setRetryPolicy(volleyReq);
        if (!shouldCache || !tryDeliverCached(volleyReq, url, listener)) {
            httpClient.addRequest(volleyReq);
        }

    }

    /**
     * Try to deliver cached data when the network is unavailable.
     *
     * @return true if cached data was delivered, false otherwise.
     */
    private boolean tryDeliverCached(final Request volleyReq, String url, final Response.Listener listener) {

        // read the response class and replace the request url with the encoded one
        Class clazz = null;
        try {
            Class<?> reqClass = volleyReq.getClass();
            // getDeclaredField sees only fields declared directly on the request's runtime class,
            // and a missing field's exception is swallowed. If "clazz" is missing, clazz stays
            // null (so the raw string is delivered) and the URL is not encoded, because both steps
            // share one try block.
            Field clazzField = reqClass.getDeclaredField("clazz");
            clazzField.setAccessible(true);
            clazz = (Class) clazzField.get(volleyReq);

            Field urlField = reqClass.getDeclaredField("url");
            urlField.setAccessible(true);
            String encodedUrl = UrlEncoder.getInstance().encode(url.getBytes());
            // The request's own url field is overwritten, so the request keeps the encoded value
            // after this method returns.
            urlField.set(volleyReq, encodedUrl);
            // The local url is replaced as well, so the cache invalidation and lookup below use
            // the encoded key.
            url = encodedUrl;
        } catch (Exception _e) {
        }

        // whenever a cached request will be sent, invalidate its cache entry,
        // or the stored data will never expire!!!
        HttpClient.requestQueue.getCache().invalidate(url, true);
        // When online, this always returns false, so the caller queues a network request.
        if (!NetworkUtils.isNetworkAvailable(httpClient.getContext())) {
            // load from cache
            String cache = com.solvimex.mbp.common.util.CacheUtils.getInstance().get(url);
            try {
                if (cache != null) {
                    if(clazz != null) {
                        // The listener is called synchronously on the caller's thread, before the
                        // sender returns, rather than through the queue.
                        listener.onResponse(gson.fromJson(cache, clazz));
                    }
                    else {
                        // When the response class is unknown, the raw cached string is passed, so
                        // the listener must accept a String.
                        listener.onResponse(cache);
                    }
                    return true;
                } else {
                    return false;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // Malformed cached JSON returns false, so the request is queued anyway.
                return false;
            }
        } else {
                return false;
        }
    }

    /**
     * A helper method for custom business requests.
     */
    public void enqueue(Object request) {
        // Passed straight to the client with no retry policy and no cache check.
        httpClient.addRequest(request);
    }


    public String getAccessToken() {
        // The token is read from the session on every call, so a refreshed token takes effect on
        // the next request.
        return MyApplication.getInstance().getSession().getAccessToken();
    }
}
