/*
 * Gson model for a card-info reply. Each field accepts either key spelling, so errorcode or
 * errorCode both fill errorCode.
 */
package cn.com.solvovex.mhsc.models.loss_report.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 社保卡信息查询应答：错误码（0 成功，410/411 带服务端提示）和错误信息
 */
public class CardInfoResult {
    /**
     * With neither key present, errorCode keeps its default 0, the success value.
     */
    @SerializedName(value = "errorcode", alternate = {"errorCode"})
    private int errorCode;
    @SerializedName(value = "errortext", alternate = {"errorText"})
    private String errorText;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }
}
