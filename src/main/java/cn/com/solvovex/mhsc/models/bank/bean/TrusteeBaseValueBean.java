/*
 * Read-only Gson target; each period in ds is a TrusteeBaseValueInfo whose toString gives its
 * display line.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

import java.util.List;

/**
 * 托管人员已选缴费基数：姓名 xm、身份证号 sfzhm、温馨提示 wxts 和各期间的缴费基数 ds
 */
public class TrusteeBaseValueBean {
    private String xm;
    private String sfzhm;
    private String wxts;
    private List<TrusteeBaseValueInfo> ds;

    public String getXm() {
        return xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getWxts() {
        return wxts;
    }

    public List<TrusteeBaseValueInfo> getDs() {
        return ds;
    }
}
