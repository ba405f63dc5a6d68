/*
 * Single source of the server address: SERVER is read once from the system property when the class
 * is initialized, so setting the property later has no effect.
 */
package com.velrolin.http;

/**
 * Where the server is: the system property mbp.server, by default the server stand-in on this
 * machine. Every other base-URL name reads it from here. Also the pay settings VolleyRequestSender writes.
 */
public class ApiConfig {

    public static final String SERVER = System.getProperty("mbp.server", "http://127.0.0.1:8080");

    /**
     * Base of the API, without a trailing "/".
     */
    public static final String BASE_URL = SERVER + "/api/v2";

    /**
     * These pay settings stay null or 0 until written.
     */
    public static String payUrl;
    public static int payMode;
    public static String payKey;
    public static String appId;
    public static String secret;
    public static String salt;
}
