/*
 * Filled on the client through setters rather than parsed; toString prints all three fields in one
 * readable line, with a null shown as the text null.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

/**
 * 选中的险种：险种标志 xzbz 和起止年月 qsny / zzny
 */
public class SelectedCategory {
    private String xzbz;
    private String qsny;
    private String zzny;

    public String getXzbz() {
        return xzbz;
    }

    public void setXzbz(String xzbz) {
        this.xzbz = xzbz;
    }

    public void setQsny(String qsny) {
        this.qsny = qsny;
    }

    public void setZzny(String zzny) {
        this.zzny = zzny;
    }

    @Override
    public String toString() {
        return "SelectedCategory{xzbz=" + xzbz + ", qsny=" + qsny + ", zzny=" + zzny + "}";
    }
}
