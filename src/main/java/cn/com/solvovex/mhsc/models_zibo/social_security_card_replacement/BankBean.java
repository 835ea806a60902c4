/*
 * Read-only branch entry; toString returns wdmc unchanged, so a missing name gives null.
 */
package cn.com.solvovex.mhsc.models_zibo.social_security_card_replacement;

/**
 * 银行网点：网点编号 wdbh 和网点名称 wdmc，选择框中显示名称。
 */
public class BankBean {
    private String wdbh;
    private String wdmc;

    public String getWdbh() {
        return wdbh;
    }

    @Override
    public String toString() {
        return wdmc;
    }
}
