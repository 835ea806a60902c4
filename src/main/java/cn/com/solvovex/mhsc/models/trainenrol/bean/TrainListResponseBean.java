/*
 * There is no setter, so ds stays null unless a parser fills the field directly.
 */
package cn.com.solvovex.mhsc.models.trainenrol.bean;

import java.util.List;

/**
 * 培训报名记录查询应答：记录列表 ds
 */
public class TrainListResponseBean {
    private List<TrainItemBean> ds;

    public List<TrainItemBean> getDs() {
        return ds;
    }
}
