/*
 * Carries a common server reply. Its fields have only getters, so nothing in this class sets them.
 */
package cn.com.solvovex.mhsc.base;

/**
 * 通用业务应答：错误码 errorcode（"0" 为成功）、提示文字 errortext，资格认证时另带认证提示信息 rztsxx
 */
public class DataBean {
    private String errorcode;
    private String errortext;
    private String rztsxx;

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrortext() {
        return errortext;
    }

    public String getRztsxx() {
        return rztsxx;
    }
}
