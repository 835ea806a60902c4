/*
 * Read-only holder of the identity code: the owner's name plus two Base64 image strings that the
 * caller must decode before display.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.entity;

/**
 * 电子医保凭证身份码：姓名，ywm 条码图片和 ewm 二维码图片（均为 Base64）
 */
public class EmedicalCode {
    private String xm;
    private String ywm;
    private String ewm;

    public String getXm() {
        return xm;
    }

    public String getYwm() {
        return ywm;
    }

    public String getEwm() {
        return ewm;
    }
}
