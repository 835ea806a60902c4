/*
 * Mutable record for one payment row. The adapter binds rows from the getters and writes each edit
 * back through the setters, so values are stored as typed but trimmed. All fields start null for a
 * new record.
 */
package cn.com.solvovex.mhsc.models_binzhou.pension_calculation.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 居民养老测算的一条缴费记录，由用户逐项填写：yjnf 应缴年份（如 2019），jfrq 缴费日期（如 20190315，
 * 前四位须与应缴年份相同），grjn 个人缴纳金额，czbt 财政补贴金额
 */
public class PayHisBean extends JsonUtils {
    private String yjnf;
    private String jfrq;
    private String grjn;
    private String czbt;

    public String getYjnf() {
        return yjnf;
    }

    public void setYjnf(String yjnf) {
        this.yjnf = yjnf;
    }

    public String getJfrq() {
        return jfrq;
    }

    public void setJfrq(String jfrq) {
        this.jfrq = jfrq;
    }

    public String getGrjn() {
        return grjn;
    }

    public void setGrjn(String grjn) {
        this.grjn = grjn;
    }

    public String getCzbt() {
        return czbt;
    }

    public void setCzbt(String czbt) {
        this.czbt = czbt;
    }
}
