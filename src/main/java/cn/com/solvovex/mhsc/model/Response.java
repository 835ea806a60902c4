/*
 * Gson-mapped reply envelope holding an error code, an error text and a raw JSON data element,
 * with getters under both spellings of the field names.
 */
package cn.com.solvovex.mhsc.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 服务端应答的外层：错误码、错误信息和业务数据。错误码 "0" 表示成功。
 * 服务端两种写法（errorcode / errorCode）都会读到。
 */
public class Response extends JsonUtils {

    @SerializedName(value = "errorcode", alternate = {"errorCode"})
    private String errorCode;

    @SerializedName(value = "errortext", alternate = {"errorText"})
    private String errorText;

    /** data 可以是对象、数组或文本，取出时一律是文本 */
    private JsonElement data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Lower-case alias of getErrorCode, for callers that use the other spelling.
     */
    public String getErrorcode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public String getErrortext() {
        return errorText;
    }

    /**
     * data 的文本：对象或数组是其 JSON 文本，文本值原样返回，没有时为 null。
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // A JSON string comes back without quotes, while objects and arrays are serialized; for
        // example, data {"a":1} gives {"a":1}, data "x" gives x, and data 5 gives 5.
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    @Override
    public String toString() {
        return "Response{errorCode=" + errorCode + ", errorText=" + errorText + ", data=" + getData() + "}";
    }
}
