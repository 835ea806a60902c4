/*
 * Holds one submission material as plain strings and turns its two flag strings into booleans for
 * display.
 */
package cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean;

/**
 * 报送材料：bmiid 为材料编号，bmdmc 为材料名称，sm 为说明。sfbx 为 "1" 时必须上传；
 * isSelected 为 "true" 时已上传。
 */
public class MaterialBean {
    private String bmiid;
    private String bmdmc;
    private String sm;
    private String sfbx;
    /**
     * Has no string getter; it is read only through isSelected(), which is true only for the exact
     * lowercase "true".
     */
    private String isSelected;

    public String getBmiid() {
        return bmiid;
    }

    public void setBmiid(String bmiid) {
        this.bmiid = bmiid;
    }

    public String getBmdmc() {
        return bmdmc;
    }

    public void setBmdmc(String bmdmc) {
        this.bmdmc = bmdmc;
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public String getSfbx() {
        return sfbx;
    }

    public void setSfbx(String sfbx) {
        this.sfbx = sfbx;
    }

    /**
     * Exact match only: "1" is required, while null, "0" or " 1" all count as not required.
     */
    public boolean isRequired() {
        return "1".equals(sfbx);
    }

    public boolean isSelected() {
        return "true".equals(isSelected);
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
