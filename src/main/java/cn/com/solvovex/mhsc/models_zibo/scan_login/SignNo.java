/*
 * Mutable single-field holder; getSignno returns the value as set, or null if it was never set.
 */
package cn.com.solvovex.mhsc.models_zibo.scan_login;

/**
 * 扫码登录前取得的签名编号，拼在扫出的登录地址后（signo）
 */
public class SignNo {
    private String signno;

    public String getSignno() {
        return signno;
    }

    public void setSignno(String signno) {
        this.signno = signno;
    }
}
