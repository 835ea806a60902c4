/*
 * Two read-only strings from one reply; with getters only, both stay null unless set from outside
 * the class.
 */
package cn.com.solvovex.mhsc.models_liaocheng.bean;

/**
 * 领卡网点信息（queryLkwdInfo 应答）。
 */
public class CollarCard {

    /** 领卡网点信息 */
    private String lkwdxx;
    /** 发卡银行名称 */
    private String yhmc;

    public String getLkwdxx() {
        return lkwdxx;
    }

    public String getYhmc() {
        return yhmc;
    }
}
