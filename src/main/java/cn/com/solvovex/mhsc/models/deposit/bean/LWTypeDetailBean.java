/*
 * One payment period read by LaiWuRecyclerAdapter, which joins xzmc, jfqsny and jfzzny into the
 * row title and renders jfjsarr as the choices.
 */
package cn.com.solvovex.mhsc.models.deposit.bean;

import java.util.List;

/**
 * 一个缴费期间：险种标志 xzbz、险种名称 xzmc、起止年月 jfqsny / jfzzny 和可选的缴费基数 jfjsarr
 */
public class LWTypeDetailBean {
    private String xzbz;
    private String xzmc;
    private String jfqsny;
    private String jfzzny;
    /**
     * May be null; the adapter then shows no choices for this period.
     */
    private List<LWjfjsBean> jfjsarr;

    public String getXzbz() {
        return xzbz;
    }

    public String getXzmc() {
        return xzmc;
    }

    public String getJfqsny() {
        return jfqsny;
    }

    public String getJfzzny() {
        return jfzzny;
    }

    public List<LWjfjsBean> getJfjsarr() {
        return jfjsarr;
    }
}
