/*
 * Enum of seven fund record statuses, each with a fixed Chinese label from getKey. Declaration
 * order sets ordinal values, so reordering the constants changes ordinal() and compareTo results.
 */
package com.velrolin.model.enums;

public enum FundRecordStatus implements BaseEnum{

    INITIALIZED("初始"),
    PROCESSING("处理中"),
    AUDITING("审核中"),
    SUCCESSFUL("成功"),
    FAILED("失败"),
    REJECTED("拒绝"),
    CANCELED("取消");

    private final String key;

    private FundRecordStatus(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
