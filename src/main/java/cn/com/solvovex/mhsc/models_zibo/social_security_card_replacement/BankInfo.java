/*
 * Read-only code table. DsBean exposes code through a getter, while content is reachable only
 * through toString, which returns null when content is missing.
 */
package cn.com.solvovex.mhsc.models_zibo.social_security_card_replacement;

import java.util.List;

/**
 * 制卡银行代码表（zkyh）：每项为代码和名称，选择框中显示名称。
 */
public class BankInfo {
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public static class DsBean {
        private String code;
        private String content;

        public String getCode() {
            return code;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
