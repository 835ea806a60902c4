/*
 * Plain holder for prepayment confirmation text. It extends nothing, and its four getters return
 * the String fields unchanged, or null when unset.
 */
package cn.com.solvovex.mhsc.models_zibo.prepayment;

/**
 * 预缴费确认信息：姓名 xm、缴费时间范围 jfsjfw、缴费项目 jfxm、提示信息 tsxx
 */
public class ConfirmInfoBean {
    private String xm;
    private String jfsjfw;
    private String jfxm;
    private String tsxx;

    public String getXm() {
        return xm;
    }

    public String getJfsjfw() {
        return jfsjfw;
    }

    public String getJfxm() {
        return jfxm;
    }

    public String getTsxx() {
        return tsxx;
    }
}
