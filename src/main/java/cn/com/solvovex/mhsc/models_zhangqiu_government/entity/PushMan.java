/*
 * Serializable pair of xm and sfzhm strings; the no-argument constructor leaves both null, and
 * only xm has a getter.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.io.Serializable;

/**
 * 被推送人：姓名和身份证号码，以 JSON 数组作为 recipientInfo 提交。
 */
public class PushMan implements Serializable {
    private String xm;
    private String sfzhm;

    public PushMan() {
    }

    public PushMan(String xm, String sfzhm) {
        this.xm = xm;
        this.sfzhm = sfzhm;
    }

    public String getXm() {
        return xm;
    }
}
