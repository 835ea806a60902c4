/*
 * Response holder that stores raw Detail beans and wraps them on demand. getDs passes ds with
 * DetailListItem.class to SimpleRvItem.fromBeans on every call instead of caching a result, so
 * callers should keep the returned list rather than call getDs repeatedly.
 */
package cn.com.solvovex.mhsc.models_zibo.traderecord.bean;

import cn.com.solvovex.mhsc.base.adapter.SimpleRvItem;

import java.util.List;

/**
 * 一笔交易的明细查询应答：本页明细 ds
 */
public class TradeDetailBean {
    private List<Detail> ds;

    /**
     * 本页明细，已包装成列表条目；应答里没有 ds 时为 null
     */
    public List<DetailListItem> getDs() {
        return SimpleRvItem.fromBeans(ds, DetailListItem.class);
    }

    /**
     * Replaces the raw list that the next getDs call wraps.
     */
    public void setDs(List<Detail> ds) {
        this.ds = ds;
    }

    /**
     * 一条明细：项目名称、数量、金额
     */
    public static class Detail {
        private String xmmc;
        private String sl;
        private String je;

        public String getXmmc() {
            return xmmc;
        }

        public void setXmmc(String xmmc) {
            this.xmmc = xmmc;
        }

        public String getSl() {
            return sl;
        }

        public void setSl(String sl) {
            this.sl = sl;
        }

        public String getJe() {
            return je;
        }

        public void setJe(String je) {
            this.je = je;
        }
    }
}
