/*
 * A plain holder for a retirement calculation service reply. data stays raw text, so callers parse
 * it themselves, typically after looking at errorCode.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.bean;

/**
 * 养老测算接口应答：错误码、信息和 data 文本
 */
public class RetirementBean {
    private String errorCode;
    private String errorText;
    private String data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
