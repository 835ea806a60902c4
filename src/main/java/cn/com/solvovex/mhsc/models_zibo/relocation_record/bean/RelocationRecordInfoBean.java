/*
 * Mutable record of one relocation filing. All eight fields are Strings with plain getters and
 * setters, and no method checks or converts them. RelocationRecordRvAdapter reads xm, badqmc,
 * ydlwjymc, xjzdz and lxdh to fill a row; ydbaid, ajzt and shzt do not appear in that row.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.bean;

/**
 * 一条异地安置备案：备案编号 ydbaid，案件状态 ajzt（"0" 时看审核状态 shzt），
 * 以及列表显示的姓名、备案地区、异地就医机构、现居住地址和联系电话
 */
public class RelocationRecordInfoBean {
    private String ydbaid;
    private String ajzt;
    private String shzt;
    private String xm;
    private String badqmc;
    private String ydlwjymc;
    private String xjzdz;
    private String lxdh;

    public String getYdbaid() {
        return ydbaid;
    }

    public void setYdbaid(String ydbaid) {
        this.ydbaid = ydbaid;
    }

    /**
     * Kept as text. The rule of checking shzt when this is "0" is applied by callers, not here.
     */
    public String getAjzt() {
        return ajzt;
    }

    public void setAjzt(String ajzt) {
        this.ajzt = ajzt;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getBadqmc() {
        return badqmc;
    }

    public void setBadqmc(String badqmc) {
        this.badqmc = badqmc;
    }

    public String getYdlwjymc() {
        return ydlwjymc;
    }

    public void setYdlwjymc(String ydlwjymc) {
        this.ydlwjymc = ydlwjymc;
    }

    public String getXjzdz() {
        return xjzdz;
    }

    public void setXjzdz(String xjzdz) {
        this.xjzdz = xjzdz;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }
}
