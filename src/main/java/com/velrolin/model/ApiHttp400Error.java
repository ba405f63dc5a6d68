/*
 * Wraps the error_description object, which is null if the body lacks it.
 */
package com.velrolin.model;

/**
 * Body of a refused token request (HTTP 400).
 */
public class ApiHttp400Error {

    private ErrorDescription error_description;

    public ErrorDescription getError_description() {
        return error_description;
    }
}
