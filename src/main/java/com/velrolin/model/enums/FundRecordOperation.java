/*
 * Enum of four fund record operations, each carrying a fixed Chinese label that getKey returns.
 */
package com.velrolin.model.enums;

public enum FundRecordOperation implements BaseEnum{

    FREEZE("冻结"),
    RELEASE("解冻"),
    IN("资金转入"),
    OUT("资金转出");

    private final String key;

    private FundRecordOperation(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
