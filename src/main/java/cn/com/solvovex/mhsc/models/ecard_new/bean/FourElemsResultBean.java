/*
 * Single flag holder; isFourElemsPassed gives false for null or for any value other than "1".
 */
package cn.com.solvovex.mhsc.models.ecard_new.bean;

/**
 * 银联四要素校验结果：四要素认证标志 sysrzbz 为 "1" 表示通过
 */
public class FourElemsResultBean {
    private String sysrzbz;

    public String getSysrzbz() {
        return sysrzbz;
    }

    public boolean isFourElemsPassed() {
        return "1".equals(sysrzbz);
    }
}
