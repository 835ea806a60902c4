/*
 * One page of replies from a query, kept in the ds list.
 */
package cn.com.solvovex.mhsc.models_gansu.leave_message.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 回复分页查询结果
 */
public class ReplyList implements Serializable {
    private List<Reply> ds;

    public List<Reply> getDs() {
        return ds;
    }
}
