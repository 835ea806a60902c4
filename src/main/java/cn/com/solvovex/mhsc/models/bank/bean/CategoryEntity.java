/*
 * Insurance-type row parsed by Gson and bound to a checkbox by CategoryAdapter, which writes the
 * tick back through setChecked.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

/**
 * 可缴费的险种：险种标志 xzbz、险种名称 xzmc、起止年月 qsny / zzny、缴费人员类别 jfrylb、必选标志 bxbz（"1" 必选）；
 * checked 为是否选中（界面状态）
 */
public class CategoryEntity {
    private String xzbz;
    private String xzmc;
    private String qsny;
    private String zzny;
    private String jfrylb;
    private String bxbz;
    /**
     * transient, so Gson neither fills nor writes it: it starts false after parsing and is left
     * out of any JSON built from this object.
     */
    private transient boolean checked;

    public String getXzbz() {
        return xzbz;
    }

    public String getXzmc() {
        return xzmc;
    }

    public String getQsny() {
        return qsny;
    }

    public String getZzny() {
        return zzny;
    }

    public String getJfrylb() {
        return jfrylb;
    }

    public String getBxbz() {
        return bxbz;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
