/*
 * Mutable single-field holder; getTsxx returns the text exactly as set, null included.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.bean;

/**
 * 备案检查应答里的提示信息（泰安：承诺书正文）
 */
public class Tsxx {
    private String tsxx;

    public String getTsxx() {
        return tsxx;
    }

    public void setTsxx(String tsxx) {
        this.tsxx = tsxx;
    }
}
