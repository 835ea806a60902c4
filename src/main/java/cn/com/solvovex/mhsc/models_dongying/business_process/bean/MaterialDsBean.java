/*
 * Three independent material lists, one per requirement kind. Any of them is null when the
 * response omits it, so each needs its own check before use.
 */
package cn.com.solvovex.mhsc.models_dongying.business_process.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 业务材料列表：必选材料 bxds、非必选材料 fbxds、按组至少选若干项的材料 bxyds
 */
public class MaterialDsBean implements Serializable {
    private ArrayList<MaterialInfoBean> bxds;
    private ArrayList<MaterialInfoBean> fbxds;
    private ArrayList<MaterialInfoBean> bxyds;

    public ArrayList<MaterialInfoBean> getBxds() {
        return bxds;
    }

    public ArrayList<MaterialInfoBean> getFbxds() {
        return fbxds;
    }

    public ArrayList<MaterialInfoBean> getBxyds() {
        return bxyds;
    }
}
