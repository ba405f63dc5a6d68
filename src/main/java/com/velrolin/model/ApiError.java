/*
 * Both strings are kept raw, so a field name in type and a code in message are compared as text.
 */
package com.velrolin.model;

/**
 * One failure in an answer: the field (type) and its code (message), e.g. smsCaptcha / INVALID_MOBILE_CAPTCHA.
 */
public class ApiError {

    private String type;
    private String message;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
