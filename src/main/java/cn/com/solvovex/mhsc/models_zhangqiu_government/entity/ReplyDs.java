/*
 * Wraps the ds list of Reply objects; getDs returns null when ds was never set.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.List;

/**
 * 留言的回复列表 (queryReplySuggestion)。
 */
public class ReplyDs {
    private List<Reply> ds;

    public List<Reply> getDs() {
        return ds;
    }
}
