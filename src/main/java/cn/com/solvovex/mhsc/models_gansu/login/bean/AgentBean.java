/*
 * Wrapper for a list of dictionary entries. Each DsBean carries a code, display text and an
 * integer type, all with plain getters and setters.
 */
package cn.com.solvovex.mhsc.models_gansu.login.bean;

import java.util.List;

/**
 * 经办系统字典 (getCode, dmbh SYSTEMTYPE)。code 作为 systemtype 提交；type 为 0 时是个人系统，
 * 可以找回密码和注册。
 */
public class AgentBean {
    /**
     * Stays null until setDs is called.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    public static class DsBean {
        private String code;
        private String content;
        /**
         * An unset int reads as 0, which is the value the class comment gives to the personal
         * system.
         */
        private int type;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Pickers list the system by its name.
         */
        @Override
        public String toString() {
            return content;
        }
    }
}
