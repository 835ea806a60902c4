/*
 * Response to sending a code. data is kept as a raw JsonElement, so both an object and a string
 * form parse.
 */
package cn.com.solvovex.mhsc.models_dongying.keepinformation.bean;

import com.google.gson.JsonElement;

/**
 * 发送短信验证码的应答：错误码、错误信息，data 里是 VerifyCodeDataBean（对象或其 JSON 串，取出时一律是文本）。
 */
public class VerifyCodeOriginBean {
    private String errorCode;
    private String errorText;
    private JsonElement data;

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

    /**
     * Turns data into text. A missing value or JSON null gives null. A primitive gives its raw
     * value without quotes. An object or array gives its JSON text, for example {"id":"7"}, ready
     * to parse into VerifyCodeDataBean.
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
