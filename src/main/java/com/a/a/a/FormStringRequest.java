/*
 * Volley string request that carries caller-supplied headers and form parameters, and lets the
 * caller choose whether Volley may cache the response.
 */
package com.a.a.a;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A request whose answer is delivered as the body's text.
 */
public class FormStringRequest extends StringRequest {

    private final Map<String, String> headers;
    private final Map<String, String> params;

    public FormStringRequest(int method, String url, Map<String, String> headers, Map<String, String> params,
             Response.Listener<String> listener, Response.ErrorListener errorListener, boolean shouldCache) {
        super(method, url, listener, errorListener);
        this.headers = headers;
        this.params = params;
        // The caching choice is made at construction, so it is already in place when the request
        // is queued.
        setShouldCache(shouldCache);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A null headers map becomes an empty map, so callers may pass null.
        return headers == null ? java.util.Collections.<String, String>emptyMap() : headers;
    }

    @Override
    protected Map<String, String> getParams() {
        // Returned as given; a null map means no form fields.
        return params;
    }
}
