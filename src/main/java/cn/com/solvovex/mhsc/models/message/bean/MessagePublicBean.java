/*
 * Read-only wrapper; getDs returns null when no list was set.
 */
package cn.com.solvovex.mhsc.models.message.bean;

import java.util.List;

/**
 * 公告列表应答，公告在 ds 中
 */
public class MessagePublicBean {
    private List<MessageBase> ds;

    public List<MessageBase> getDs() {
        return ds;
    }
}
