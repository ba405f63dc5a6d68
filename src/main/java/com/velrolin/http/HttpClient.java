/*
 * Shares one static Volley queue: the first instance creates it, later instances reuse it, and
 * addRequest puts requests on it.
 */
package com.velrolin.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue every request goes through.
 */
public class HttpClient {

    public static RequestQueue requestQueue;

    private final Context context;

    protected HttpClient(Context context) {
        // Keeping the application context means neither the queue nor this object holds on to an
        // Activity.
        this.context = context.getApplicationContext();
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this.context);
        }
    }

    public Context getContext() {
        return context;
    }

    public void addRequest(Object request) {
        // The argument must be a Volley Request, or the cast throws ClassCastException.
        requestQueue.add((Request<?>) request);
    }
}
