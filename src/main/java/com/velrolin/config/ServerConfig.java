/*
 * Final copy of the http ApiConfig base, fixed once this class is initialized.
 */
package com.velrolin.config;

/**
 * Base of the API for the contract downloads.
 */
public class ServerConfig {

    public static final String BASE_URL = com.velrolin.http.ApiConfig.BASE_URL;
}
