/*
 * One transfer record. AgeTransferAdapter shows zcd, zrd and zysj, while zyid is carried but not
 * displayed.
 */
package cn.com.solvovex.mhsc.models_dongying.age_transfer.entity;

import java.io.Serializable;

/**
 * 养老关系转移记录：转移编号 zyid、转出地 zcd、转入地 zrd、转移时间 zysj
 */
public class TransferItem implements Serializable {
    private String zyid;
    private String zcd;
    private String zrd;
    private String zysj;

    public String getZyid() {
        return zyid;
    }

    public String getZcd() {
        return zcd;
    }

    public String getZrd() {
        return zrd;
    }

    public String getZysj() {
        return zysj;
    }
}
