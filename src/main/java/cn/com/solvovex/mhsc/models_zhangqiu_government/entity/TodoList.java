/*
 * Holds the to-do count answer. The entries arrive in ds.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.List;

/**
 * 待办统计 (querySuggestionNumber)。
 */
public class TodoList {
    /**
     * Null if never filled, so callers check it before reading entries.
     */
    private List<Todo> ds;

    public List<Todo> getDs() {
        return ds;
    }
}
