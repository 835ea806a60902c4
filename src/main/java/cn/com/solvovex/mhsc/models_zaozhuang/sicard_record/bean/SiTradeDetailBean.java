/*
 * One card transaction with merchant, time and amount as plain strings; it is the row type of
 * SiTradeDetailResponse pages and SiCardTradeDetailItem shows it unchanged.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.sicard_record.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 社保卡的一笔交易明细：商户名称、交易时间和交易金额。
 */
public class SiTradeDetailBean extends JsonUtils {
    private String shmc;
    private String jysj;
    private String jyje;

    public String getShmc() {
        return shmc;
    }

    public String getJysj() {
        return jysj;
    }

    public String getJyje() {
        return jyje;
    }
}
