/*
 * Getter-only item from a reply plus one local flag, select, which screens set through its setter.
 */
package cn.com.solvovex.mhsc.models.injuryreport.bean;

/**
 * 代码项或材料项：code/content 为代码和名称，xh 为序号，bsbz 为 "1" 时必须上传，
 * bmiid/bmimc 为已有材料的记录和名称；select 只在本地标记选中或已上传
 */
public class InjuryListItemBean {
    private String code;
    private String content;
    private String xh;
    /**
     * bsbz is a string, so the "1" required mark must be matched with equals.
     */
    private String bsbz;
    private String bmiid;
    private String bmimc;
    /**
     * transient keeps select out of any serializer that honors the modifier, so a freshly parsed
     * item starts with it false.
     */
    private transient boolean select;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getXh() {
        return xh;
    }

    public String getBsbz() {
        return bsbz;
    }

    public String getBmiid() {
        return bmiid;
    }

    public String getBmimc() {
        return bmimc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
