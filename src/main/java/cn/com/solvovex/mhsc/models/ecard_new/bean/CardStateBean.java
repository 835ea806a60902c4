/*
 * Holds three flag strings and a prompt. Each boolean method compares its flag with "1", putting
 * the constant first. As a result, null or any other value, such as "0", gives false instead of
 * throwing.
 */
package cn.com.solvovex.mhsc.models.ecard_new.bean;

/**
 * 电子社保卡申领前的卡状态：是否有正常社保卡、四要素是否已认证、是否先显示提示信息 tsxx（标志 "1" 为是）
 */
public class CardStateBean {
    private String zcsbkbz;
    private String sysrzbz;
    private String xstsbz;
    private String tsxx;

    public String getZcsbkbz() {
        return zcsbkbz;
    }

    public String getSysrzbz() {
        return sysrzbz;
    }

    public String getXstsbz() {
        return xstsbz;
    }

    public String getTsxx() {
        return tsxx;
    }

    public boolean haveNormalSiCard() {
        return "1".equals(zcsbkbz);
    }

    public boolean isFourElemsPassed() {
        return "1".equals(sysrzbz);
    }

    public boolean needShowInfo() {
        return "1".equals(xstsbz);
    }
}
