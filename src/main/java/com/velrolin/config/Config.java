/*
 * Final copy of the API base, from which WebViewActivity derives the agreement page address.
 */
package com.velrolin.config;

/**
 * Base of the API; the h5 pages lie beside "api/v2".
 */
public class Config {

    public static final String DOMAIN = com.velrolin.http.ApiConfig.BASE_URL;
}
