package com.velrolin.model.enums;

/**
 * Enum of six message statuses, with separate deletion states for the sender, the receiver and
 * both, each paired with a Chinese label from getKey.
 */
public enum MessageStatus implements BaseEnum{
     NEW("新消息"),
     READ("已读"),
     ARCHIVED("已存档"),
     DELETED_BY_SENDER("发送人已刪除"),
     DELETED_BY_RECEIVER("接收人已删除"),
     DELETED("已刪除");

    private final String key;

    private MessageStatus(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
