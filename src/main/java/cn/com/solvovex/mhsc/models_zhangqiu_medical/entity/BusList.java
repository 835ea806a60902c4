/*
 * Wraps the ds list of Bus items; setDs stores the given list reference, so later changes to that
 * list show through getDs.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.entity;

import java.util.List;

/**
 * 业务问答查询结果
 */
public class BusList {
    private List<Bus> ds;

    public List<Bus> getDs() {
        return ds;
    }

    public void setDs(List<Bus> ds) {
        this.ds = ds;
    }
}
