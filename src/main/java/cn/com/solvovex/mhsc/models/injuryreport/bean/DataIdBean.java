/*
 * Getter-only holder for one bmiid, which stays null if unset.
 */
package cn.com.solvovex.mhsc.models.injuryreport.bean;

/**
 * 按流程实例取得的材料记录 bmiid
 */
public class DataIdBean {
    private String bmiid;

    public String getBmiid() {
        return bmiid;
    }

}
