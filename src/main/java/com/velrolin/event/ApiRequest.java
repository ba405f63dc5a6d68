/*
 * Describes one server call for VolleyRequestSender: the URL is fixed at construction, parameters
 * and headers are collected in mutable maps, and the listeners are set before sending. getUrl then
 * joins URL and parameters according to the method.
 */
package com.velrolin.event;

import com.android.volley.Response;
import com.velrolin.config.ApiConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to the server: its URL, parameters, the class the answer is read into and the
 * listeners that receive it. VolleyRequestSender turns it into a Volley request.
 */
public class ApiRequest<T> {

    /**
     * Parameters in the order they were put; GET sends them in the query, POST as a form.
     */
    protected Map<String, Object> params = new LinkedHashMap<>();

    private final String url;
    private final Class<T> responseType;
    /**
     * Returned live by getHeaders, so callers add headers by writing into this map.
     */
    private final Map<String, String> headers = new HashMap<>();
    private Response.Listener<T> listener;
    private Response.ErrorListener errorlistener;

    /**
     * @param path path under the API base, read when the request is made
     */
    public ApiRequest(String path, Class<T> responseType) {
        this(path, responseType, false);
    }

    /**
     * @param fullUrl true when url is already absolute, false when it is a path under the API base
     */
    public ApiRequest(String url, Class<T> responseType, boolean fullUrl) {
        // The base is read here, once; a later change to config.ApiConfig.baseUrl does not move a
        // request already built.
        this.url = fullUrl ? url : ApiConfig.baseUrl + url;
        this.responseType = responseType;
    }

    public void addParams(Map<String, Object> params) {
        // A key already present keeps its first position and takes the new value, since
        // LinkedHashMap keeps insertion order on re-insert.
        this.params.putAll(params);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * @param method 0 GET: the URL with the parameters in its query, values as given (a value may
     *               carry further "&key=value" pairs); 1 POST: the URL alone
     */
    public String getUrl(int method) {
        // Any method other than 0, and a GET with no parameters, gives the URL unchanged.
        if (method != 0 || params.isEmpty()) {
            return url;
        }
        StringBuilder query = new StringBuilder(url);
        // E.g. url ".../loans" with page=1 and size=10 gives ".../loans?page=1&size=10", while a
        // url already holding "?" starts with '&'. Null values are skipped and do not use up the
        // separator.
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                query.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
                separator = '&';
            }
        }
        return query.toString();
    }

    public Class<T> getResponseType() {
        return responseType;
    }

    public Response.Listener<T> getListener() {
        return listener;
    }

    public void setListener(Response.Listener<T> listener) {
        this.listener = listener;
    }

    public Response.ErrorListener getErrorlistener() {
        return errorlistener;
    }

    public void setErrorlistener(Response.ErrorListener errorlistener) {
        this.errorlistener = errorlistener;
    }
}
