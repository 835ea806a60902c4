/*
 * Person's insurance summary that is Serializable, so it can travel as an intent extra, and that
 * has a getter and setter for every field, so it can also be built or altered locally. The xzds
 * list is part of the serialized state. With no declared serialVersionUID, the default one is
 * computed from the class shape, so changing fields stops old serialized copies from being read.
 */
package cn.com.solvovex.mhsc.models.insurance.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 个人参保汇总：个人信息、参保类别 tblb、各险种起止年月和参保险种列表 xzds
 */
public class InsuranceSummaryData implements Serializable {
    /**
     * Every scalar field is a String, so numbers or dates in the reply are kept as text and any
     * parsing falls to the reader.
     */
    private String xm;
    private String sfzhmtm;
    private String csrq;
    private String dwmc;
    private String jbjgmc;
    private String tblb;
    private String rydjid;
    private String rm_rydjid;
    private String cbrq;
    private String xzbz;
    private String xzbzmc;
    private String txrybz;
    /**
     * Five pairs follow, m, a, b, h and l, each a minny and a maxny string; they are stored as
     * given with no check that the min does not come after the max.
     */
    private String m_minny;
    private String m_maxny;
    private String a_minny;
    private String a_maxny;
    private String b_minny;
    private String b_maxny;
    private String h_minny;
    private String h_maxny;
    private String l_minny;
    private String l_maxny;
    /**
     * The list object and every XZBean in it must be serializable, or writing this object throws
     * NotSerializableException.
     */
    private List<XZBean> xzds;

    public String getXm() {
        return xm;
    }

    /**
     * Setters store the value as given, including null, with no trimming or checks.
     */
    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getSfzhmtm() {
        return sfzhmtm;
    }

    public void setSfzhmtm(String sfzhmtm) {
        this.sfzhmtm = sfzhmtm;
    }

    public String getCsrq() {
        return csrq;
    }

    public void setCsrq(String csrq) {
        this.csrq = csrq;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getJbjgmc() {
        return jbjgmc;
    }

    public void setJbjgmc(String jbjgmc) {
        this.jbjgmc = jbjgmc;
    }

    public String getTblb() {
        return tblb;
    }

    public void setTblb(String tblb) {
        this.tblb = tblb;
    }

    public String getRydjid() {
        return rydjid;
    }

    public void setRydjid(String rydjid) {
        this.rydjid = rydjid;
    }

    public String getRm_rydjid() {
        return rm_rydjid;
    }

    public void setRm_rydjid(String rm_rydjid) {
        this.rm_rydjid = rm_rydjid;
    }

    public String getCbrq() {
        return cbrq;
    }

    public void setCbrq(String cbrq) {
        this.cbrq = cbrq;
    }

    public String getXzbz() {
        return xzbz;
    }

    public void setXzbz(String xzbz) {
        this.xzbz = xzbz;
    }

    public String getXzbzmc() {
        return xzbzmc;
    }

    public void setXzbzmc(String xzbzmc) {
        this.xzbzmc = xzbzmc;
    }

    public String getTxrybz() {
        return txrybz;
    }

    public void setTxrybz(String txrybz) {
        this.txrybz = txrybz;
    }

    public String getM_minny() {
        return m_minny;
    }

    public void setM_minny(String m_minny) {
        this.m_minny = m_minny;
    }

    public String getM_maxny() {
        return m_maxny;
    }

    public void setM_maxny(String m_maxny) {
        this.m_maxny = m_maxny;
    }

    public String getA_minny() {
        return a_minny;
    }

    public void setA_minny(String a_minny) {
        this.a_minny = a_minny;
    }

    public String getA_maxny() {
        return a_maxny;
    }

    public void setA_maxny(String a_maxny) {
        this.a_maxny = a_maxny;
    }

    public String getB_minny() {
        return b_minny;
    }

    public void setB_minny(String b_minny) {
        this.b_minny = b_minny;
    }

    public String getB_maxny() {
        return b_maxny;
    }

    public void setB_maxny(String b_maxny) {
        this.b_maxny = b_maxny;
    }

    public String getH_minny() {
        return h_minny;
    }

    public void setH_minny(String h_minny) {
        this.h_minny = h_minny;
    }

    public String getH_maxny() {
        return h_maxny;
    }

    public void setH_maxny(String h_maxny) {
        this.h_maxny = h_maxny;
    }

    public String getL_minny() {
        return l_minny;
    }

    public void setL_minny(String l_minny) {
        this.l_minny = l_minny;
    }

    public String getL_maxny() {
        return l_maxny;
    }

    public void setL_maxny(String l_maxny) {
        this.l_maxny = l_maxny;
    }

    public List<XZBean> getXzds() {
        return xzds;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through this
     * object.
     */
    public void setXzds(List<XZBean> xzds) {
        this.xzds = xzds;
    }
}
