/*
 * One page of handled businesses. ds is null when the response has none.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已办理业务的分页查询结果
 */
public class ProcessListBean implements Serializable {
    private List<ProcessListItemBean> ds;

    public List<ProcessListItemBean> getDs() {
        return ds;
    }
}
