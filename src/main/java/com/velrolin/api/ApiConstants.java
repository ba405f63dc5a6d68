/*
 * Copies com.velrolin.http.ApiConfig.BASE_URL once at class initialization and, being final, never
 * changes afterwards.
 */
package com.velrolin.api;

/**
 * Base of the API for the Retrofit clients.
 */
public class ApiConstants {

    public static final String BASE_URL = com.velrolin.http.ApiConfig.BASE_URL;
}
