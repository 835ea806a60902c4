/*
 * Read-only record of one catalogue drug; every field is a String with only a getter, and any of
 * them may be null, which the list adapter shows as a dash.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medicine_search.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 医保药品目录中的一种药品：名称、剂型、规格、医保类别（甲类/乙类）和备注。
 */
public class MedicineSearchItemBean extends JsonUtils {

    private String ypmc;
    private String jx;
    private String gg;
    private String yblb;
    private String bz;

    public String getYpmc() {
        return ypmc;
    }

    public String getJx() {
        return jx;
    }

    public String getGg() {
        return gg;
    }

    public String getYblb() {
        return yblb;
    }

    public String getBz() {
        return bz;
    }
}
