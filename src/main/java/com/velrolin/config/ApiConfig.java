/*
 * Holds the mutable settings ApiRequest reads; baseUrl starts as the http ApiConfig base and,
 * being non-final, can be replaced at run time.
 */
package com.velrolin.config;

/**
 * Base URL and client credentials of the token grant; the login screen's debug switch rewrites them.
 */
public class ApiConfig {

    public static final String BASE_URL = com.velrolin.http.ApiConfig.BASE_URL;

    /**
     * The base ApiRequest puts before each relative path.
     */
    public static String baseUrl = BASE_URL;

    public static String clientId = "YOUR_CLIENT_ID";
    public static String clientSecret = "YOUR_CLIENT_SECRET";
}
