/*
 * Holds a list of handling agencies in ds, which stays null until setDs is called.
 */
package cn.com.solvovex.mhsc.models_binzhou.fixed_medical.bean;

import java.util.ArrayList;

/**
 * 经办机构列表
 */
public class JbjgListBean {
    private ArrayList<JbjgBean> ds;

    public ArrayList<JbjgBean> getDs() {
        return ds;
    }

    public void setDs(ArrayList<JbjgBean> ds) {
        this.ds = ds;
    }
}
