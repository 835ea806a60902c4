/*
 * Plain data holder for one designated medical institution, with a getter and setter for each of
 * six fields, including address dz and phone lxdh. All fields start null, and the row adapter
 * shows a null field as empty text.
 */
package cn.com.solvovex.mhsc.models_binzhou.fixed_medical.bean;

/**
 * 定点医疗机构：编码、名称、级别、类型，与查询条件 yybm、yyjb、yyjglx 同名。
 */
public class DdyljgBean {
    private String yybm;
    private String yymc;
    private String yyjb;
    private String yyjglx;
    private String dz;
    private String lxdh;

    public String getYybm() {
        return yybm;
    }

    public void setYybm(String yybm) {
        this.yybm = yybm;
    }

    public String getYymc() {
        return yymc;
    }

    public void setYymc(String yymc) {
        this.yymc = yymc;
    }

    public String getYyjb() {
        return yyjb;
    }

    public void setYyjb(String yyjb) {
        this.yyjb = yyjb;
    }

    public String getYyjglx() {
        return yyjglx;
    }

    public void setYyjglx(String yyjglx) {
        this.yyjglx = yyjglx;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }
}
