/*
 * Read-only holder of the card owner's name, card number and ID number, each null unless written
 * directly.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.entity;

/**
 * 电子医保凭证信息：姓名、医保卡号、身份证号
 */
public class EmedicalCardInfo {
    private String xm;
    /**
     * The underscore name is kept, which is why the getter is getMedi_card_no.
     */
    private String medi_card_no;
    private String sfzhm;

    public String getXm() {
        return xm;
    }

    public String getMedi_card_no() {
        return medi_card_no;
    }

    public String getSfzhm() {
        return sfzhm;
    }
}
