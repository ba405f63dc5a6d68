/*
 * Fields the server's common answer fills; success stays false unless the answer sets it true, so
 * a body without that field reads as a failure.
 */
package com.velrolin.event;

import com.velrolin.model.ApiError;

import java.util.List;

/**
 * The server's common answer: {success, errorMessage, error:[{type, message}]}.
 */
public class ApiResponse {

    private boolean success;
    private String errorMessage;
    private List<ApiError> error;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Text for the user; null when the server gave none.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * What failed, one entry per field; null when nothing did.
     */
    public List<ApiError> getError() {
        return error;
    }
}
