/*
 * Adds a typed data payload to the common success and error fields.
 */
package com.velrolin.event;

/**
 * A common answer whose payload is in data.
 */
public class ApiNewResponse<T> extends ApiResponse {

    private T data;

    public T getData() {
        return data;
    }
}
