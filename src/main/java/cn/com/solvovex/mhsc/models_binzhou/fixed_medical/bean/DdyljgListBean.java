/*
 * Holds the institution query result in ds, which stays null until setDs is called.
 */
package cn.com.solvovex.mhsc.models_binzhou.fixed_medical.bean;

import java.util.ArrayList;

/**
 * 定点医疗机构查询结果
 */
public class DdyljgListBean {
    private ArrayList<DdyljgBean> ds;

    public ArrayList<DdyljgBean> getDs() {
        return ds;
    }

    public void setDs(ArrayList<DdyljgBean> ds) {
        this.ds = ds;
    }
}
