/*
 * Keeps one lazily built HttpClient that the whole app shares.
 */
package com.velrolin.net;

import android.content.Context;

import com.velrolin.http.HttpClient;

/**
 * The app's one HTTP client.
 */
public class ApiClient extends HttpClient {

    private static ApiClient instance;

    private ApiClient(Context context) {
        super(context);
    }

    /**
     * Synchronized so that two threads cannot each build a client. The Context passed on any call
     * after the first is ignored.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }
}
