/*
 * One page of leave messages, kept in the ds list and exposed through a getter only.
 */
package cn.com.solvovex.mhsc.models_gansu.leave_message.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 留言分页查询结果
 */
public class LeaveMessageList implements Serializable {
    private List<LeaveMessage> ds;

    public List<LeaveMessage> getDs() {
        return ds;
    }
}
