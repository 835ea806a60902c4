/*
 * Maps a server JSON reply onto public fields by name through Gson reflection: an error code and
 * text, a raw data element, and a flat set of person and contact fields. Keys missing from the
 * JSON leave their fields null, and unknown keys are skipped. Apart from getData, each getter
 * returns its field as stored. dzsbkbz, dzsbktsxx, userid and username have no getter and are read
 * directly as public fields.
 */
package cn.com.solvovex.mhsc.utils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 通用应答实体，用 Gson 直接解析服务端返回的 JSON。
 * <p>
 * 错误码和错误信息两种写法（errorCode / errorcode）都能读到；data 保留原始 JSON，
 * 可再用 gson.fromJson(data, GsonUtils.class) 解析其中的用户信息、人员信息等字段。
 */
public class GsonUtils {

    /**
     * When parsing, either spelling fills the field; when serializing, it is written as errorCode.
     */
    @SerializedName(value = "errorCode", alternate = {"errorcode"})
    public String errorCode;
    /**
     * Same rule: errortext is accepted on input, and errorText is what gets written.
     */
    @SerializedName(value = "errorText", alternate = {"errortext"})
    public String errorText;
    /**
     * Kept as a JsonElement so a string, an object or an array all parse without a fixed type.
     */
    public JsonElement data;
    /**
     * The fields from here on carry no annotation, so each JSON key must match the field name
     * exactly, case included.
     */
    public String cellphone;
    public String csrq;
    public String dzsbkbz;
    public String dzsbktsxx;
    public String emsdz;
    public String gddh;
    public String hkszd;
    public String hkszdbcxx;
    public String hkszdqxj;
    public String hkszdshij;
    public String hkszdsj;
    public String hkxz;
    public String hkxzmc;
    public String idcard;
    public String jtzz;
    public String lxdh;
    public String lxrdh;
    public String lxrgx;
    public String lxrgxbz;
    public String lxrsfzhm;
    public String lxrxm;
    public String mz;
    public String mzmc;
    public String name;
    public String qqid;
    public String rqlb;
    public String ryid;
    public String sfzhm;
    public String sjhm;
    public String tsxx;
    public String txdz;
    public String txdzbcxx;
    public String txdzqxj;
    public String txdzshij;
    public String txdzsj;
    public String userid;
    public String username;
    public String whcd;
    public String whcdmc;
    public String wxid;
    public String xbmc;
    public String xgbz;
    public String xm;
    public String yxzjyxqsrq;
    public String yxzjyxzzrq;
    public String yzbm;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    /**
     * data 的文本：字符串原样返回，对象或数组返回其 JSON 文本，没有 data 时返回 null。
     */
    public String getData() {
        // A JSON null and a missing key both give null.
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // A string comes back without quotes, so "abc" gives abc, while {"a":1} comes back as the
        // compact JSON text {"a":1}. Numbers and booleans come back as their text.
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getCsrq() {
        return csrq;
    }

    public String getEmsdz() {
        return emsdz;
    }

    public String getGddh() {
        return gddh;
    }

    public String getHkszd() {
        return hkszd;
    }

    public String getHkszdbcxx() {
        return hkszdbcxx;
    }

    public String getHkszdqxj() {
        return hkszdqxj;
    }

    public String getHkszdshij() {
        return hkszdshij;
    }

    public String getHkszdsj() {
        return hkszdsj;
    }

    public String getHkxz() {
        return hkxz;
    }

    public String getHkxzmc() {
        return hkxzmc;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getJtzz() {
        return jtzz;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getLxrdh() {
        return lxrdh;
    }

    public String getLxrgx() {
        return lxrgx;
    }

    public String getLxrgxbz() {
        return lxrgxbz;
    }

    public String getLxrsfzhm() {
        return lxrsfzhm;
    }

    public String getLxrxm() {
        return lxrxm;
    }

    public String getMz() {
        return mz;
    }

    public String getMzmc() {
        return mzmc;
    }

    /**
     * Like every plain getter here, returns null when the reply had no such key.
     */
    public String getName() {
        return name;
    }

    public String getQqid() {
        return qqid;
    }

    public String getRqlb() {
        return rqlb;
    }

    public String getRyid() {
        return ryid;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getSjhm() {
        return sjhm;
    }

    public String getTsxx() {
        return tsxx;
    }

    public String getTxdz() {
        return txdz;
    }

    public String getTxdzbcxx() {
        return txdzbcxx;
    }

    public String getTxdzqxj() {
        return txdzqxj;
    }

    public String getTxdzshij() {
        return txdzshij;
    }

    public String getTxdzsj() {
        return txdzsj;
    }

    public String getWhcd() {
        return whcd;
    }

    public String getWhcdmc() {
        return whcdmc;
    }

    public String getWxid() {
        return wxid;
    }

    public String getXbmc() {
        return xbmc;
    }

    public String getXgbz() {
        return xgbz;
    }

    public String getXm() {
        return xm;
    }

    public String getYxzjyxqsrq() {
        return yxzjyxqsrq;
    }

    public String getYxzjyxzzrq() {
        return yxzjyxzzrq;
    }

    /**
     * Returns null when the reply had no yzbm key, as with the other plain getters.
     */
    public String getYzbm() {
        return yzbm;
    }
}
