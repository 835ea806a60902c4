/*
 * Plain data holder for one segment sent by the server: four string fields plus the list of
 * Commonfunction entries it contains, each with a getter and a setter that do no checks.
 */
package cn.com.solvovex.mhsc.constents;

import java.util.List;

/**
 * 服务端下发的一个功能段（板块）及其包含的功能。
 */
public class AllFunction {

    private String segid;
    private String segname;
    private String sxh;
    private String sm;
    /**
     * Stored as the same reference passed to the setter and returned as is, so a caller that
     * changes the list also changes this object.
     */
    private List<Commonfunction> segment;

    public String getSegid() {
        return segid;
    }

    public void setSegid(String segid) {
        this.segid = segid;
    }

    public String getSegname() {
        return segname;
    }

    public void setSegname(String segname) {
        this.segname = segname;
    }

    public String getSxh() {
        return sxh;
    }

    public void setSxh(String sxh) {
        this.sxh = sxh;
    }

    /** 说明 */
    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public List<Commonfunction> getSegment() {
        return segment;
    }

    public void setSegment(List<Commonfunction> segment) {
        this.segment = segment;
    }

    @Override
    public String toString() {
        // Leaves out sm, so two instances that differ only in that field print the same text.
        return "AllFunction{segid=" + segid + ", segname=" + segname + ", sxh=" + sxh + ", segment=" + segment + "}";
    }
}
