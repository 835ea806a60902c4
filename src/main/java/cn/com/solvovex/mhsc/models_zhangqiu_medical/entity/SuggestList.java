/*
 * Read-only wrapper around a list of Suggest objects, a type from the government module's
 * entities; nothing in this class sets ds, so it is null unless filled from outside.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.entity;

import java.util.List;

import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Suggest;

/**
 * 本人某一分类的留言 (queryReply)：ds 为全部留言，一次取回
 */
public class SuggestList {
    private List<Suggest> ds;

    public List<Suggest> getDs() {
        return ds;
    }
}
