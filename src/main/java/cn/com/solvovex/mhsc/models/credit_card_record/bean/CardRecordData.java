/*
 * One consumption record whose serial, time, merchant and amount are all held as strings; neither
 * amounts nor times are parsed here.
 */
package cn.com.solvovex.mhsc.models.credit_card_record.bean;

/**
 * 社保信用卡一条消费记录：消费流水、时间、商户和金额
 */
public class CardRecordData {
    private String xflsh;
    private String xfsj;
    private String shmc;
    private String xfje;

    public String getXflsh() {
        return xflsh;
    }

    /**
     * Setters allow a record to be built or changed in code as well as read.
     */
    public void setXflsh(String xflsh) {
        this.xflsh = xflsh;
    }

    public String getXfsj() {
        return xfsj;
    }

    public void setXfsj(String xfsj) {
        this.xfsj = xfsj;
    }

    public String getShmc() {
        return shmc;
    }

    public void setShmc(String shmc) {
        this.shmc = shmc;
    }

    public String getXfje() {
        return xfje;
    }

    public void setXfje(String xfje) {
        this.xfje = xfje;
    }
}
