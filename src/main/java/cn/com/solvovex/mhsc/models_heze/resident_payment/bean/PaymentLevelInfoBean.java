/*
 * One payment year whose chosen-level fields have setters, so picking a PaymentLevelBean means
 * copying its dcid, dcmc, grjnje, start and end months and category fields onto this object. The
 * year text and the list of offered levels have getters only. The year adapter reads selected and
 * dcmc to draw a row and writes selected back from the checkbox.
 */
package cn.com.solvovex.mhsc.models_heze.resident_payment.bean;

import java.util.ArrayList;

/**
 * 一个缴费年度：年度 jfnd、该年可选的档次 dsjfdc，以及选定档次的各项（dcid、dcmc、grjnje、起止年月、人员类别、险种类别）。
 * selected 为用户是否勾选了这一年（界面状态，不提交）
 */
public class PaymentLevelInfoBean {
    private String jfnd;
    private String dcid;
    private String dcmc;
    private String grjnje;
    private String qsny;
    private String zzny;
    private String jfrylb;
    private String jfrylbmc;
    private String sblb;
    private ArrayList<PaymentLevelBean> dsjfdc;
    /**
     * transient keeps this flag out of Java serialization, and also out of Gson output, which
     * skips transient fields by default, so it is not sent inside jfdcds.
     */
    private transient boolean selected;

    public String getJfnd() {
        return jfnd;
    }

    public String getDcid() {
        return dcid;
    }

    public void setDcid(String dcid) {
        this.dcid = dcid;
    }

    public String getDcmc() {
        return dcmc;
    }

    public void setDcmc(String dcmc) {
        this.dcmc = dcmc;
    }

    public String getGrjnje() {
        return grjnje;
    }

    public void setGrjnje(String grjnje) {
        this.grjnje = grjnje;
    }

    public String getQsny() {
        return qsny;
    }

    public void setQsny(String qsny) {
        this.qsny = qsny;
    }

    public String getZzny() {
        return zzny;
    }

    public void setZzny(String zzny) {
        this.zzny = zzny;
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

    public String getSblb() {
        return sblb;
    }

    public void setSblb(String sblb) {
        this.sblb = sblb;
    }

    public ArrayList<PaymentLevelBean> getDsjfdc() {
        return dsjfdc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
