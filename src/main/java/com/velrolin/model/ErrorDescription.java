/*
 * Read from ApiHttp400Error's error_description; result is a string, so FAILED is matched as text,
 * and failedAttempts stays 0 when absent.
 */
package com.velrolin.model;

/**
 * Why a sign-in was refused: result FAILED with the failed attempts so far, or another result when the account is locked.
 */
public class ErrorDescription {

    private String result;
    private int failedAttempts;

    public String getResult() {
        return result;
    }

    public int getFailedAttempts() {
        return failedAttempts;
    }
}
