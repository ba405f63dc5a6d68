/*
 * Two-value enum for funds moving in and out, whose labels match the IN and OUT constants of
 * FundRecordOperation.
 */
package com.velrolin.model.enums;

public enum Operation implements BaseEnum{
    IN("资金转入"),
    OUT("资金转出");

    private final String key;

    private Operation(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
