/*
 * Response wrapper holding an error code, the error text and a CardRecordPage.
 */
package cn.com.solvovex.mhsc.models.credit_card_record.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 社保信用卡消费记录查询应答：错误码、错误信息和分页数据
 */
public class CardRecordBean {
    /**
     * Gson reads either the lowercase key or the camel-case alternate, so both spellings from the
     * server fill the same field; the same applies to errortext below.
     */
    @SerializedName(value = "errorcode", alternate = {"errorCode"})
    private String errorCode;
    @SerializedName(value = "errortext", alternate = {"errorText"})
    private String errorText;
    private CardRecordPage data;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public CardRecordPage getData() {
        return data;
    }
}
