/*
 * Outer envelope of a work news detail response. data holds a second JSON text, so callers check
 * getErrorcode first and then parse getData into DynamicMesBean to reach the content.
 */
package cn.com.solvovex.mhsc.view.viewmodules.weihai.DynamicWork;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 一条工作动态的应答：errorcode 为 "0" 时成功，data 是又一层 JSON 文字，解析为 DynamicMesBean。
 */
public class DynamicWorkMesDetailBean extends JsonUtils {

    private String errorcode;
    private String errormsg;
    private String data;

    /**
     * A String, so success is tested as text equal to "0".
     */
    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public String getData() {
        return data;
    }

    /**
     * data 中的动态正文
     */
    public static class DynamicMesBean extends JsonUtils {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
