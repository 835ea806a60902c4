/*
 * Immutable detail query parameters. toHashMap builds a new map on each call and writes page and
 * count as decimal text, so 1 becomes "1".
 */
package cn.com.solvovex.mhsc.models_zibo.traderecord.bean;

import java.util.HashMap;

/**
 * 交易明细查询参数：交易的 jshid 及分页。
 */
public class QueryCardScriptItemRequest {
    private String jshid;
    private int page;
    private int count;

    public QueryCardScriptItemRequest(String jshid, int page, int count) {
        this.jshid = jshid;
        this.page = page;
        this.count = count;
    }

    public HashMap<String, String> toHashMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("jshid", jshid);
        map.put("page", String.valueOf(page));
        map.put("count", String.valueOf(count));
        return map;
    }
}
