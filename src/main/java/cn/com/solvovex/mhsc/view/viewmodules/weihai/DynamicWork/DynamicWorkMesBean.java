/*
 * Holds one work news entry from the list response; all three values are strings as received, with
 * getters only.
 */
package cn.com.solvovex.mhsc.view.viewmodules.weihai.DynamicWork;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 工作动态列表中的一条消息：msgid 为编号，msgbt 为标题，fbsj 为发布时间。
 */
public class DynamicWorkMesBean extends JsonUtils {

    private String msgid;
    private String msgbt;
    private String fbsj;

    /**
     * The id of the entry, which callers can use to request its detail.
     */
    public String getMsgid() {
        return msgid;
    }

    public String getMsgbt() {
        return msgbt;
    }

    public String getFbsj() {
        return fbsj;
    }
}
