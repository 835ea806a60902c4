/*
 * Groups the payment periods of one person; dsjfjs holds the LWTypeDetailBean entries that
 * LaiWuRecyclerAdapter displays.
 */
package cn.com.solvovex.mhsc.models.deposit.bean;

import java.util.List;

/**
 * 托管人员缴费基数：身份证号 sfzhm、姓名 xm 和各缴费期间 dsjfjs
 */
public class LWTypeItemBean {
    private String sfzhm;
    private String xm;
    private List<LWTypeDetailBean> dsjfjs;

    public String getSfzhm() {
        return sfzhm;
    }

    public String getXm() {
        return xm;
    }

    public List<LWTypeDetailBean> getDsjfjs() {
        return dsjfjs;
    }
}
