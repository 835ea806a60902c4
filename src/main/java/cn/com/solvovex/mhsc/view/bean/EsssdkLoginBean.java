/*
 * Carries a login result whose data field is itself JSON text. Callers parse that text a second
 * time into PersonBean to get the name and the login notice.
 */
package cn.com.solvovex.mhsc.view.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 电子社保卡 SDK 登录结果。data 是人员信息的 JSON 文本，按 PersonBean 解析。
 */
public class EsssdkLoginBean extends JsonUtils {
    private String data;

    public String getData() {
        return data;
    }

    /**
     * 电子社保卡登录人员：姓名与登录提示信息
     */
    public static class PersonBean extends JsonUtils {
        private String xm;
        private String dzsbkdltsxx;

        public String getXm() {
            return xm;
        }

        public String getDzsbkdltsxx() {
            return dzsbkdltsxx;
        }
    }
}
