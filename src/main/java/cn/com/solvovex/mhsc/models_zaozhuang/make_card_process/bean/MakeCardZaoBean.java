/*
 * Holds the card-progress query result as plain getters and setters; vds and dqjd are kept as
 * received, and dqjd is stored as text.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.make_card_process.bean;

import java.util.List;

/**
 * 制卡进度：vds 为各步骤，dqjd 为当前进度（步骤按 sxh 排序后的下标），zkjd 为制卡进度，
 * tsxx 为提示信息，yjxx 为邮寄信息。
 */
public class MakeCardZaoBean {
    /**
     * Kept as a String; code that uses it as a list index has to parse it into an int first.
     */
    private String dqjd;
    private String zkjd;
    private String tsxx;
    private String yjxx;
    private List<MakeCardVdsBean> vds;

    public String getDqjd() {
        return dqjd;
    }

    public void setDqjd(String dqjd) {
        this.dqjd = dqjd;
    }

    public String getZkjd() {
        return zkjd;
    }

    public void setZkjd(String zkjd) {
        this.zkjd = zkjd;
    }

    public String getTsxx() {
        return tsxx;
    }

    public void setTsxx(String tsxx) {
        this.tsxx = tsxx;
    }

    public String getYjxx() {
        return yjxx;
    }

    public void setYjxx(String yjxx) {
        this.yjxx = yjxx;
    }

    public List<MakeCardVdsBean> getVds() {
        return vds;
    }

    public void setVds(List<MakeCardVdsBean> vds) {
        this.vds = vds;
    }
}
