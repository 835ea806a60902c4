/*
 * Gson target for flow responses; the alternate names let either errorcode or errorCode, and
 * either errortext or errorText, fill the same field.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 流程类接口的应答：错误码、错误信息、参数值 csz 和业务数据 data
 */
public class BankBean {
    @SerializedName(value = "errorcode", alternate = {"errorCode"})
    private String errorCode;
    @SerializedName(value = "errortext", alternate = {"errorText"})
    private String errorText;
    private String csz;
    /**
     * Null when the response has no business data; the controller checks it before opening pages
     * or reporting success.
     */
    private BankBase data;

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

    public String getCsz() {
        return csz;
    }

    public void setCsz(String csz) {
        this.csz = csz;
    }

    public BankBase getData() {
        return data;
    }

    public void setData(BankBase data) {
        this.data = data;
    }
}
