/*
 * Unlike the list reply, ds has a setter, so the candidate list can also be built or replaced in
 * code.
 */
package cn.com.solvovex.mhsc.models.trainenrol.bean;

import java.util.List;

/**
 * 培训选项查询应答：候选项列表 ds
 */
public class TrainSelectBean {
    private List<TrainSelectItemBean> ds;

    public List<TrainSelectItemBean> getDs() {
        return ds;
    }

    public void setDs(List<TrainSelectItemBean> ds) {
        this.ds = ds;
    }
}
