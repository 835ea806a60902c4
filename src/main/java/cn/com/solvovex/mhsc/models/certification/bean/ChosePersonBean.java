/*
 * Carries a prompt string tsxx and a list ds of ChosePersonItemBean rows, exposed through getters
 * only.
 */
package cn.com.solvovex.mhsc.models.certification.bean;

import java.util.List;

/**
 * 待认证人员列表：tsxx 为提示信息，ds 为人员
 */
public class ChosePersonBean {
    private String tsxx;
    private List<ChosePersonItemBean> ds;

    public String getTsxx() {
        return tsxx;
    }

    public List<ChosePersonItemBean> getDs() {
        return ds;
    }
}
