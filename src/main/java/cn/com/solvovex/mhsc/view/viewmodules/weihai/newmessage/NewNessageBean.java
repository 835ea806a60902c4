/*
 * Holds one personal message whose only value is its text, read through getMsg.
 */
package cn.com.solvovex.mhsc.view.viewmodules.weihai.newmessage;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 一条个人消息：msg 为消息内容。
 */
public class NewNessageBean extends JsonUtils {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
