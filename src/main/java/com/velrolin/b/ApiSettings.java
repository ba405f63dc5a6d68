/*
 * Static settings copied from the two ApiConfig classes when this class is initialized; as plain
 * copies, later changes to config.ApiConfig's clientId or clientSecret do not reach them.
 * versionUrl sits under SERVER, outside "/api/v2".
 */
package com.velrolin.b;

import com.velrolin.config.ApiConfig;

/**
 * Base of the API; client id, client secret and grant type of the token request; the version check.
 */
public class ApiSettings {

    public static String baseUrl = com.velrolin.http.ApiConfig.BASE_URL;
    public static String clientId = ApiConfig.clientId;
    public static String clientSecret = ApiConfig.clientSecret;
    public static String grantType = "password";
    public static String versionUrl = com.velrolin.http.ApiConfig.SERVER + "/h5/android/app";
}
