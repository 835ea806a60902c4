/*
 * One history record read by CertificationHistoryItem, whose getters fill the name, time and
 * result labels of a row; it extends JsonUtils.
 */
package cn.com.solvovex.mhsc.models.certificationhistory.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 一条认证记录：xm 姓名，rzsj 认证时间，rzjg 认证结果
 */
public class CertificationHistoryItemBean extends JsonUtils {
    private String xm;
    private String rzsj;
    private String rzjg;

    public String getXm() {
        return xm;
    }

    public String getRzsj() {
        return rzsj;
    }

    public String getRzjg() {
        return rzjg;
    }
}
