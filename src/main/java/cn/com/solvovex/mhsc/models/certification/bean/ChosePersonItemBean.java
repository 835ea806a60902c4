/*
 * One person row for ChosePersonAdapter: djrxm fills the name label and djrsfzhm fills the ID
 * label.
 */
package cn.com.solvovex.mhsc.models.certification.bean;

/**
 * 一个待认证人员：djrxm 为姓名，djrsfzhm 为身份证号
 */
public class ChosePersonItemBean {
    private String djrxm;
    private String djrsfzhm;

    public String getDjrxm() {
        return djrxm;
    }

    public String getDjrsfzhm() {
        return djrsfzhm;
    }
}
