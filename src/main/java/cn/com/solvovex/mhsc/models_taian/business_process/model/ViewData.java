/*
 * Base form item data shared by the picture and select items: the key, the label and the required
 * flag that isValid reads.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.model;

/**
 * 表单中一个信息项的数据：编号 xxbh、名称 xxmc 和必填标志 btbz（"1" 为必填）
 */
public class ViewData {
    private String xxbh;
    private String xxmc;
    private String btbz;

    public String getXxbh() {
        return xxbh;
    }

    public void setXxbh(String xxbh) {
        this.xxbh = xxbh;
    }

    public String getXxmc() {
        return xxmc;
    }

    public void setXxmc(String xxmc) {
        this.xxmc = xxmc;
    }

    public String getBtbz() {
        return btbz;
    }

    public void setBtbz(String btbz) {
        this.btbz = btbz;
    }

    public boolean isRequired() {
        // Only the exact string "1" counts; null, "0" or " 1" all mean optional.
        return "1".equals(btbz);
    }
}
