/*
 * One account-transfer application as shown in the list, with getters and setters for six strings.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.entity;

/**
 * 一条个人账户结转申请：代办人姓名和关系、扣除金额、返还原因、死亡或调出日期、医疗账户结清类别
 */
public class AccountTransferItem {
    private String dbrxm;
    private String dbrgx;
    /**
     * Kept as text, so the amount is displayed exactly as received, with no number formatting.
     */
    private String khzhje;
    /**
     * Only the reason name is held here; the submission form in AccountTransferVo sends the code
     * fhyy as well.
     */
    private String fhyymc;
    private String swhdcrq;
    /**
     * Also a display name only; its code, ylzhjqlb, exists only in the submission form.
     */
    private String ylzhjqlbmc;

    public String getDbrxm() {
        return dbrxm;
    }

    public void setDbrxm(String dbrxm) {
        this.dbrxm = dbrxm;
    }

    public String getDbrgx() {
        return dbrgx;
    }

    public void setDbrgx(String dbrgx) {
        this.dbrgx = dbrgx;
    }

    public String getKhzhje() {
        return khzhje;
    }

    public void setKhzhje(String khzhje) {
        this.khzhje = khzhje;
    }

    public String getFhyymc() {
        return fhyymc;
    }

    public void setFhyymc(String fhyymc) {
        this.fhyymc = fhyymc;
    }

    public String getSwhdcrq() {
        return swhdcrq;
    }

    public void setSwhdcrq(String swhdcrq) {
        this.swhdcrq = swhdcrq;
    }

    public String getYlzhjqlbmc() {
        return ylzhjqlbmc;
    }

    public void setYlzhjqlbmc(String ylzhjqlbmc) {
        this.ylzhjqlbmc = ylzhjqlbmc;
    }
}
