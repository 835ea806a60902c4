/*
 * getDs returns the list as stored, or null if none was set.
 */
package cn.com.solvovex.mhsc.models.new_edition_message.bean;

import java.util.List;

/**
 * 某一类消息的列表应答，消息在 ds 中
 */
public class NewMessageTypeListBean {
    private List<NewMessageTypeItemBean> ds;

    public List<NewMessageTypeItemBean> getDs() {
        return ds;
    }
}
