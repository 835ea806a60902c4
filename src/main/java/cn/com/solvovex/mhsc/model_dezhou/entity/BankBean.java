package cn.com.solvovex.mhsc.model_dezhou.entity;

/**
 * One city parameter: csmc is its name, csz its value (for the bank and feedback entries, a URL).
 */
public class BankBean {
    private String csmc;
    private String csz;

    public String getCsmc() {
        return csmc;
    }

    public void setCsmc(String csmc) {
        this.csmc = csmc;
    }

    public String getCsz() {
        return csz;
    }

    public void setCsz(String csz) {
        this.csz = csz;
    }
}
