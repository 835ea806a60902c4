/*
 * Read-only account summary: balance, account status, employer name and code, plus the list of
 * items available under the account. Both classes extend JsonUtils and expose only getters, so
 * their fields are filled from outside these classes.
 */
package cn.com.solvovex.mhsc.models.accumulatefund.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

import java.util.List;

/**
 * 住房公积金账户概况：gjjje 公积金余额，grzhzt 个人账户状态，dwmc 单位名称，dwgjjdm 单位公积金代码，
 * ds 为账户下可查看的项目（收支明细、贷款等）
 */
public class AccumulateAccountBean extends JsonUtils {
    private String gjjje;
    private String grzhzt;
    private String dwmc;
    private String dwgjjdm;
    private List<AccountBean> ds;

    public String getGjjje() {
        return gjjje;
    }

    public String getGrzhzt() {
        return grzhzt;
    }

    public String getDwmc() {
        return dwmc;
    }

    public String getDwgjjdm() {
        return dwgjjdm;
    }

    /**
     * Returns the stored list itself, and null if it was never filled, so callers need a null
     * check before iterating.
     */
    public List<AccountBean> getDs() {
        return ds;
    }

    /**
     * 账户下的一个项目：id 项目标识（gjjszmx 收支明细，gjjdk 贷款），title 标题，profile 概要，
     * xqbz 为 "1" 时可查看详情
     */
    public static class AccountBean extends JsonUtils {
        private String id;
        private String title;
        private String profile;
        private String xqbz;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getProfile() {
            return profile;
        }

        /**
         * A string flag. Only "1" allows a detail view, and any other value, including null, means
         * none.
         */
        public String getXqbz() {
            return xqbz;
        }
    }
}
