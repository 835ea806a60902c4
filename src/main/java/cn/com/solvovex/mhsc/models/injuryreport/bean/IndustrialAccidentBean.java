/*
 * Read-only detail record of one injury report. Every field is a private String with a plain
 * getter and no setter, so values come only from whatever fills the object, and unfilled ones read
 * as null.
 */
package cn.com.solvovex.mhsc.models.injuryreport.bean;

/**
 * 一条工伤报告的详情：人员信息、事故信息和报告人信息
 */
public class IndustrialAccidentBean {
    private String sfzhm;
    /**
     * xm and sgsj share names with IndustrialBean, whose values the list rows show.
     */
    private String xm;
    private String xb;
    private String lxdh;
    private String gzgw;
    private String sbkh;
    /**
     * sq and zlzl each come with a twin, sqcode and zlzlmc, so changing one side alone leaves the
     * pair out of step.
     */
    private String sq;
    private String sqcode;
    private String zzyljgmc;
    private String zlks;
    private String czsj;
    private String zlzl;
    private String zlzlmc;
    private String ssbw;
    private String sgsj;
    private String sgdd;
    private String sgyy;
    private String sfbj;
    private String sgjggs;
    private String zmr;
    private String yrdwdchsqk;
    private String bgr;
    private String bgsj;
    private String bgrlxdh;
    /**
     * dwid shares its name with the value CheckResponseBean returns before a report is added.
     */
    private String dwid;

    public String getSfzhm() {
        return sfzhm;
    }

    public String getXm() {
        return xm;
    }

    public String getXb() {
        return xb;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getGzgw() {
        return gzgw;
    }

    public String getSbkh() {
        return sbkh;
    }

    public String getSq() {
        return sq;
    }

    public String getSqcode() {
        return sqcode;
    }

    public String getZzyljgmc() {
        return zzyljgmc;
    }

    public String getZlks() {
        return zlks;
    }

    public String getCzsj() {
        return czsj;
    }

    public String getZlzl() {
        return zlzl;
    }

    public String getZlzlmc() {
        return zlzlmc;
    }

    public String getSsbw() {
        return ssbw;
    }

    public String getSgsj() {
        return sgsj;
    }

    public String getSgdd() {
        return sgdd;
    }

    public String getSgyy() {
        return sgyy;
    }

    public String getSfbj() {
        return sfbj;
    }

    public String getSgjggs() {
        return sgjggs;
    }

    public String getZmr() {
        return zmr;
    }

    public String getYrdwdchsqk() {
        return yrdwdchsqk;
    }

    public String getBgr() {
        return bgr;
    }

    public String getBgsj() {
        return bgsj;
    }

    public String getBgrlxdh() {
        return bgrlxdh;
    }

    public String getDwid() {
        return dwid;
    }

}
