/*
 * Holds the business data of a flow response, filled by Gson, for example inside BankBean, with
 * field names matching the JSON keys. BankFlowController reads tpid and piid to open the next step
 * page and passes androiduiclass, type and autwaitsm to page dispatch; BankBillAdapter shows xm,
 * jfrylbmc and jfnd.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

import java.util.List;

/**
 * 流程应答的业务数据：下一任务编号 tpid、流程实例 piid、界面类和缴费信息等
 */
public class BankBase {
    /**
     * When null, the controller opens no further page after a submit.
     */
    private String tpid;
    /**
     * Used together with tpid when handleBankBase opens a page from this data.
     */
    private String piid;
    private String type;
    /**
     * Page class name handed to the page dispatcher along with type and autwaitsm.
     */
    private String androiduiclass;
    private String autwaitsm;
    /** 可选的缴费档次 */
    private List<BankBase_Dsjfdc> dsjfdc;
    private String jfnd;
    private String jfrylb;
    private String jfrylbmc;
    private String userid;
    private String xm;

    public String getTpid() {
        return tpid;
    }

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    public String getPiid() {
        return piid;
    }

    public void setPiid(String piid) {
        this.piid = piid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAndroiduiclass() {
        return androiduiclass;
    }

    public void setAndroiduiclass(String androiduiclass) {
        this.androiduiclass = androiduiclass;
    }

    public String getAutwaitsm() {
        return autwaitsm;
    }

    public void setAutwaitsm(String autwaitsm) {
        this.autwaitsm = autwaitsm;
    }

    public List<BankBase_Dsjfdc> getDsjfdc() {
        return dsjfdc;
    }

    public String getJfnd() {
        return jfnd;
    }

    public void setJfnd(String jfnd) {
        this.jfnd = jfnd;
    }

    public String getJfrylb() {
        return jfrylb;
    }

    public void setJfrylb(String jfrylb) {
        this.jfrylb = jfrylb;
    }

    public String getJfrylbmc() {
        return jfrylbmc;
    }

    public void setJfrylbmc(String jfrylbmc) {
        this.jfrylbmc = jfrylbmc;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }
}
