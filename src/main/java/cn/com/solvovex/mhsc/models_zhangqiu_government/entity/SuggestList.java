/*
 * Wraps the suggestion query answer. The messages arrive in vds.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.List;

/**
 * 留言列表 (querySuggestion)。
 */
public class SuggestList {
    /**
     * Null if never filled.
     */
    private List<Suggest> vds;

    public List<Suggest> getVds() {
        return vds;
    }
}
