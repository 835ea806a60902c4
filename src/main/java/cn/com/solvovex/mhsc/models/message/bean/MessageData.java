/*
 * Wraps the personal message list kept in data, which may be null.
 */
package cn.com.solvovex.mhsc.models.message.bean;

import java.util.List;

/**
 * 个人消息列表
 */
public class MessageData {
    private List<MessageBase> data;

    public List<MessageBase> getData() {
        return data;
    }
}
