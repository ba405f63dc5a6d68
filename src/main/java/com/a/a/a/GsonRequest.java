/*
 * Generic Volley request that decodes the response body with one shared Gson, or passes it through
 * as text, then delivers it to an optional listener. The caller supplies headers and Object-valued
 * parameters; the parameters are turned into strings only when Volley asks for them. Successful
 * results carry the cache headers parsed from the response, so Volley's cache can use them when
 * shouldCache is set.
 */
package com.a.a.a;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A request whose answer Gson reads into clazz (String: the body as it is).
 * VolleyRequestSender reads the fields clazz and url by reflection and may replace url with a cache key.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * One Gson for every instance; it keeps no per-request state.
     */
    private static final Gson gson = new Gson();

    private Class<T> clazz;
    private String url;
    private final Map<String, String> headers;
    private final Map<String, Object> params;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Map<String, Object> params,
             Response.Listener<T> listener, Response.ErrorListener errorListener, boolean shouldCache) {
        super(method, url, errorListener);
        this.url = url;
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
        setShouldCache(shouldCache);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Without caller headers, each call returns a fresh mutable map.
        return headers == null ? new HashMap<String, String>() : headers;
    }

    /**
     * Values as text; a null value is left out.
     */
    @Override
    protected Map<String, String> getParams() {
        if (params == null) {
            // Null rather than an empty map, so no form fields are produced at all.
            return null;
        }
        Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                // Example: {amount=100, note=null} becomes {amount="100"}, with the null entry
                // dropped.
                form.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return form;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in Content-Type, or Volley's default charset when the
            // header names none.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // A null clazz is treated like String. The unchecked cast is sound only in those two
            // cases, because body is a String.
            T result = clazz == null || clazz == String.class ? (T) body : gson.fromJson(body, clazz);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // With no listener, the parsed result is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
