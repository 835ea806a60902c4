/*
 * Read-only detail record of one injury-identification application. Every field is a private
 * String with a plain getter and no setter, so values come only from whatever fills the object
 * reflectively. Any field left unfilled reads as null.
 */
package cn.com.solvovex.mhsc.models.injuryidentify.bean;

/**
 * 一条工伤认定申请的详情：基本信息、用工单位信息、事故伤害信息和其他信息
 */
public class InjuryIdentityItemDetailBean {
    /**
     * The first three fields open the basic block; a field named sbkh also appears in
     * CheckResponseBean.
     */
    private String hrid;
    private String sbkh;
    private String gzgw;
    private String sqr;
    private String sqrlxdh;
    /**
     * Several values come as a pair, a field plus a twin ending in code (sqrlx, sqryshrgx, rdsqlb,
     * dwxz, ygdwxz, sszk); changing one side without the other leaves the pair out of step.
     */
    private String sqrlxcode;
    private String sqrlx;
    private String sqryshrgxcode;
    private String sqryshrgx;
    private String rdsqlbcode;
    private String rdsqlb;
    private String dwxzcode;
    private String dwxz;
    /**
     * The dw block and the ygdw block below are parallel, each with lxr, lxdh, xz with its code,
     * mc and dz, while only the dw block carries dwbh and dwdjid, the two names CheckResponseBean
     * also returns.
     */
    private String dwbh;
    private String dwlxr;
    private String dwmc;
    private String dwlxdh;
    private String dwdz;
    private String dwdjid;
    private String ygdwlxr;
    private String ygdwlxdh;
    private String ygdwxz;
    private String ygdwmc;
    private String ygdwdz;
    private String ygdwxzcode;
    /**
     * From sgsj on, the fields form the accident block; sgsj is held as a plain string, so any
     * time format check falls to the caller.
     */
    private String sgsj;
    private String sgdd;
    private String sszkcode;
    private String sszk;
    private String zdsj;
    private String ssbw;
    private String zdjl;
    private String gszyjg;
    private String yljzjg;
    private String ldnlyggxjdqk;
    private String jtsgzrrdqk;
    private String zgswqk;
    /**
     * bz closes the record and, like every field here, stays null when nothing sets it.
     */
    private String bz;

    /**
     * Getters hand back the stored value with no defaulting, so display code must cope with null
     * on any of them.
     */
    public String getHrid() {
        return hrid;
    }

    public String getSbkh() {
        return sbkh;
    }

    public String getGzgw() {
        return gzgw;
    }

    public String getSqr() {
        return sqr;
    }

    public String getSqrlxdh() {
        return sqrlxdh;
    }

    public String getSqrlxcode() {
        return sqrlxcode;
    }

    public String getSqrlx() {
        return sqrlx;
    }

    public String getSqryshrgxcode() {
        return sqryshrgxcode;
    }

    public String getSqryshrgx() {
        return sqryshrgx;
    }

    public String getRdsqlbcode() {
        return rdsqlbcode;
    }

    public String getRdsqlb() {
        return rdsqlb;
    }

    public String getDwxzcode() {
        return dwxzcode;
    }

    public String getDwxz() {
        return dwxz;
    }

    public String getDwbh() {
        return dwbh;
    }

    public String getDwlxr() {
        return dwlxr;
    }

    public String getDwmc() {
        return dwmc;
    }

    public String getDwlxdh() {
        return dwlxdh;
    }

    public String getDwdz() {
        return dwdz;
    }

    public String getDwdjid() {
        return dwdjid;
    }

    public String getYgdwlxr() {
        return ygdwlxr;
    }

    public String getYgdwlxdh() {
        return ygdwlxdh;
    }

    public String getYgdwxz() {
        return ygdwxz;
    }

    public String getYgdwmc() {
        return ygdwmc;
    }

    public String getYgdwdz() {
        return ygdwdz;
    }

    public String getYgdwxzcode() {
        return ygdwxzcode;
    }

    public String getSgsj() {
        return sgsj;
    }

    public String getSgdd() {
        return sgdd;
    }

    public String getSszkcode() {
        return sszkcode;
    }

    public String getSszk() {
        return sszk;
    }

    public String getZdsj() {
        return zdsj;
    }

    public String getSsbw() {
        return ssbw;
    }

    public String getZdjl() {
        return zdjl;
    }

    public String getGszyjg() {
        return gszyjg;
    }

    public String getYljzjg() {
        return yljzjg;
    }

    public String getLdnlyggxjdqk() {
        return ldnlyggxjdqk;
    }

    public String getJtsgzrrdqk() {
        return jtsgzrrdqk;
    }

    public String getZgswqk() {
        return zgswqk;
    }

    public String getBz() {
        return bz;
    }

}
