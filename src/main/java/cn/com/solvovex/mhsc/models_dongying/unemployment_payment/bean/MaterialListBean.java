/*
 * Wraps the bmdds list of MaterialBean; the getter returns the stored list itself, or null while
 * it was never set.
 */
package cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean;

import java.util.ArrayList;

/**
 * 报送材料列表
 */
public class MaterialListBean {
    private ArrayList<MaterialBean> bmdds;

    public ArrayList<MaterialBean> getBmdds() {
        return bmdds;
    }

    public void setBmdds(ArrayList<MaterialBean> bmdds) {
        this.bmdds = bmdds;
    }
}
