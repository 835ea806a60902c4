/*
 * Holds one template text string, read through its only getter.
 */
package cn.com.solvovex.mhsc.models_heze.remote_medical.bean;

/**
 * 温馨提示模板。
 */
public class TsxxBean {

    /** 模板内容 */
    private String mbnr;

    public String getMbnr() {
        return mbnr;
    }
}
