/*
 * Holds only the issue number returned by identity verification.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.entity;

/**
 * 身份核验应答：电子医保凭证签发号
 */
public class EmedicalIssueno {
    private String e_medi_card_issue_no;

    public String getE_medi_card_issue_no() {
        return e_medi_card_issue_no;
    }
}
