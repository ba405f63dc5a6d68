package com.velrolin.b;

import com.velrolin.config.ApiConfig;

/**
 * a: base of the API; b, c, d: client id, client secret and grant type of the token request;
 * g: the version check.
 */
public class b_2 {

    public static String a = com.velrolin.http.ApiConfig.BASE_URL;
    public static String b = ApiConfig.clientId;
    public static String c = ApiConfig.clientSecret;
    public static String d = "password";
    public static String g = com.velrolin.http.ApiConfig.SERVER + "/h5/android/app";
}
