/*
 * Read-only holder of the personal interest query result, reached through WorkerInterestBean.data.
 * Each employee insurance type repeats the same four-field pattern (minny, maxny, jfys, zdqk)
 * under its own prefix, which matches the min, max, month and interupt fields of
 * WorkerInterListBean. The two resident groups use their own field sets. All values are strings
 * and may be null.
 */
package cn.com.solvovex.mhsc.models.personal_interests.bean;

/**
 * 个人权益查询结果：人员基本信息、参保险种（tblb 编号、tblbmc 名称，逗号分隔），以及各险种的缴费起止年月、缴费月数与中断情况（a_ 养老、m_ 医疗、l_ 失业、h_ 工伤、b_ 生育，rg_ 居民养老，rm_ 居民医疗）
 */
public class WorkerInterBase {
    /**
     * No setters exist, so fields are filled only through field-level population.
     */
    private String xm;
    private String xbmc;
    private String csrq;
    private String sfzhm;
    private String mzmc;
    private String dwmc;
    /**
     * jbjgmczg, jbjgmcmedi and jbjgmcage also exist on WorkerInterListBean under the same names,
     * so a list row can carry them over unchanged.
     */
    private String jbjgmc;
    private String jbjgmczg;
    private String jbjgmcmedi;
    private String jbjgmcage;
    private String cbrq;
    private String cbrylbmc;
    private String cmcbrylbmc;
    private String cmjbjgmc;
    private String rydjid;
    /**
     * Kept as a single string rather than a list, so any splitting on commas is left to the
     * caller.
     */
    private String tblb;
    private String tblbmc;
    /**
     * Account sums stay strings, so any number formatting is the caller's job.
     */
    private String agedaccsum;
    private String mediaccsum;
    /**
     * Bounds are separate strings. When no time extra is passed, MyResident1Activity joins such a
     * pair as "min-max", so a missing bound there drops the period row.
     */
    private String a_minny;
    private String a_maxny;
    private String a_jfys;
    private String a_zdqk;
    private String m_minny;
    private String m_maxny;
    private String m_jfys;
    private String m_zdqk;
    /**
     * The l_ group has the same four-field shape as a_, even though no account page exists for
     * that type in accountPageOf.
     */
    private String l_minny;
    private String l_maxny;
    private String l_jfys;
    private String l_zdqk;
    private String h_minny;
    private String h_maxny;
    private String h_jfys;
    private String h_zdqk;
    private String b_minny;
    private String b_maxny;
    private String b_jfys;
    private String b_zdqk;
    /**
     * The rg_ and rm_ groups do not follow the minny/maxny/jfys/zdqk pattern, so any code that
     * maps groups into list rows needs separate handling for them.
     */
    private String rg_cbrq;
    private String rg_cbrylb;
    private String rg_cbrylbmc;
    private String rg_dyffztmc;
    private String rg_ljjfns;
    private String rg_grzhze;
    /**
     * Distinct from rydjid above. WorkerInterListBean keeps rm_rydjid separately as well.
     */
    private String rm_rydjid;
    private String rm_cbrylbmc;
    private String rm_jfrylbmc;
    private String rm_zhjfnd;

    /**
     * Getters return the stored values as-is, with no trimming or null replacement.
     */
    public String getXm() {
        return xm;
    }

    public String getXbmc() {
        return xbmc;
    }

    public String getCsrq() {
        return csrq;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getMzmc() {
        return mzmc;
    }

    public String getDwmc() {
        return dwmc;
    }

    public String getJbjgmc() {
        return jbjgmc;
    }

    public String getJbjgmczg() {
        return jbjgmczg;
    }

    public String getJbjgmcmedi() {
        return jbjgmcmedi;
    }

    public String getJbjgmcage() {
        return jbjgmcage;
    }

    public String getCbrq() {
        return cbrq;
    }

    public String getCbrylbmc() {
        return cbrylbmc;
    }

    public String getCmcbrylbmc() {
        return cmcbrylbmc;
    }

    public String getCmjbjgmc() {
        return cmjbjgmc;
    }

    public String getRydjid() {
        return rydjid;
    }

    public String getTblb() {
        return tblb;
    }

    public String getTblbmc() {
        return tblbmc;
    }

    public String getAgedaccsum() {
        return agedaccsum;
    }

    public String getMediaccsum() {
        return mediaccsum;
    }

    public String getA_minny() {
        return a_minny;
    }

    public String getA_maxny() {
        return a_maxny;
    }

    public String getA_jfys() {
        return a_jfys;
    }

    public String getA_zdqk() {
        return a_zdqk;
    }

    public String getM_minny() {
        return m_minny;
    }

    public String getM_maxny() {
        return m_maxny;
    }

    public String getM_jfys() {
        return m_jfys;
    }

    public String getM_zdqk() {
        return m_zdqk;
    }

    public String getL_minny() {
        return l_minny;
    }

    public String getL_maxny() {
        return l_maxny;
    }

    public String getL_jfys() {
        return l_jfys;
    }

    public String getL_zdqk() {
        return l_zdqk;
    }

    public String getH_minny() {
        return h_minny;
    }

    public String getH_maxny() {
        return h_maxny;
    }

    public String getH_jfys() {
        return h_jfys;
    }

    public String getH_zdqk() {
        return h_zdqk;
    }

    public String getB_minny() {
        return b_minny;
    }

    public String getB_maxny() {
        return b_maxny;
    }

    public String getB_jfys() {
        return b_jfys;
    }

    public String getB_zdqk() {
        return b_zdqk;
    }

    public String getRg_cbrq() {
        return rg_cbrq;
    }

    public String getRg_cbrylb() {
        return rg_cbrylb;
    }

    public String getRg_cbrylbmc() {
        return rg_cbrylbmc;
    }

    public String getRg_dyffztmc() {
        return rg_dyffztmc;
    }

    public String getRg_ljjfns() {
        return rg_ljjfns;
    }

    public String getRg_grzhze() {
        return rg_grzhze;
    }

    public String getRm_rydjid() {
        return rm_rydjid;
    }

    public String getRm_cbrylbmc() {
        return rm_cbrylbmc;
    }

    public String getRm_jfrylbmc() {
        return rm_jfrylbmc;
    }

    public String getRm_zhjfnd() {
        return rm_zhjfnd;
    }
}
