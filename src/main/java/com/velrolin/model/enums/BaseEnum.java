/*
 * Shared contract for the model enums, so each one can return its key string through getKey.
 */
package com.velrolin.model.enums;

public interface BaseEnum {

    public String getKey();
}
