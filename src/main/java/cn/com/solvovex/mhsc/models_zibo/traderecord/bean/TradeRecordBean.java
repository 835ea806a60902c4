/*
 * Response holder for one page of card trades plus the card balance. Raw Trade beans are stored in
 * ds. getDs wraps them through SimpleRvItem.fromBeans with TradeListItem.class on each call, and
 * setDs replaces the raw list. sbkye is kept as text, not parsed into a number.
 */
package cn.com.solvovex.mhsc.models_zibo.traderecord.bean;

import cn.com.solvovex.mhsc.base.adapter.SimpleRvItem;

import java.util.List;

/**
 * 社保卡交易记录查询应答：社保卡余额 sbkye 和本页交易 ds
 */
public class TradeRecordBean {
    private String sbkye;
    private List<Trade> ds;

    /**
     * Returned as given, so "12.50" stays a String.
     */
    public String getSbkye() {
        return sbkye;
    }

    public void setSbkye(String sbkye) {
        this.sbkye = sbkye;
    }

    /**
     * 本页交易，已包装成列表条目；应答里没有 ds 时为 null
     */
    public List<TradeListItem> getDs() {
        return SimpleRvItem.fromBeans(ds, TradeListItem.class);
    }

    public void setDs(List<Trade> ds) {
        this.ds = ds;
    }

    /**
     * 一笔交易：交易类别、交易地点、交易时间、交易额，以及查明细用的结算号 jshid
     */
    public static class Trade {
        /**
         * Not shown in the row; this is the value a caller passes to QueryCardScriptItemRequest to
         * fetch the details of this trade.
         */
        private String jshid;
        private String jylb;
        private String jydd;
        private String jysj;
        private String jye;

        public String getJshid() {
            return jshid;
        }

        public void setJshid(String jshid) {
            this.jshid = jshid;
        }

        public String getJylb() {
            return jylb;
        }

        public void setJylb(String jylb) {
            this.jylb = jylb;
        }

        public String getJydd() {
            return jydd;
        }

        public void setJydd(String jydd) {
            this.jydd = jydd;
        }

        public String getJysj() {
            return jysj;
        }

        public void setJysj(String jysj) {
            this.jysj = jysj;
        }

        public String getJye() {
            return jye;
        }

        public void setJye(String jye) {
            this.jye = jye;
        }
    }
}
