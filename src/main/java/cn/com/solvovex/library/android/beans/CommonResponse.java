/*
 * Holds a server reply parsed by Gson: an error code, an error text and a raw data element that
 * getData turns into text.
 */
package cn.com.solvovex.library.android.beans;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 通用应答：错误码、错误信息和 data。data 无论是对象、数组还是文本，取出时都是文本。
 */
public class CommonResponse extends JavaBean {

    /**
     * Gson fills this field from the key "errorcode" or from "errorCode"; errortext below follows
     * the same pattern.
     */
    @SerializedName(value = "errorcode", alternate = {"errorCode"})
    private String errorcode;

    @SerializedName(value = "errortext", alternate = {"errorText"})
    private String errortext;

    private JsonElement data;

    public static CommonResponse fromJson(String json) {
        return fromJson(json, CommonResponse.class);
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrortext() {
        return errortext;
    }

    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // A JSON string or number comes back unquoted through getAsString (5 becomes "5"). An
        // object or array comes back as its JSON text. Missing or null data gives null.
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
