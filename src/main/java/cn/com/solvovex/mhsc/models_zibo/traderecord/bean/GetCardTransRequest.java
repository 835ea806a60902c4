/*
 * Immutable query parameters; each toHashMap call builds a fresh map with the four keys.
 */
package cn.com.solvovex.mhsc.models_zibo.traderecord.bean;

import java.util.HashMap;

/**
 * 社保卡交易记录查询参数：起止日期 (yyyyMMdd) 及分页。
 */
public class GetCardTransRequest {
    private String qsrq;
    private String zzrq;
    private int page;
    private int count;

    public GetCardTransRequest(String qsrq, String zzrq, int page, int count) {
        this.qsrq = qsrq;
        this.zzrq = zzrq;
        this.page = page;
        this.count = count;
    }

    public HashMap<String, String> toHashMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("qsrq", qsrq);
        map.put("zzrq", zzrq);
        // Numbers are sent as decimal text, so page 2 and count 20 become "2" and "20". Null dates
        // are stored as null values.
        map.put("page", String.valueOf(page));
        map.put("count", String.valueOf(count));
        return map;
    }
}
