/*
 * Holds the piid string; the setter lets code store a value it obtained elsewhere.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emergency.entity;

/**
 * 服务器分配的个人信息编号 piid。
 */
public class Piid {
    private String piid;

    public String getPiid() {
        return piid;
    }

    public void setPiid(String piid) {
        this.piid = piid;
    }
}
