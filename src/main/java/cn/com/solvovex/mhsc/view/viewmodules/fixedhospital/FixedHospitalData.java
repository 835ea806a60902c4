/*
 * Wrapper whose only field, ddyyds, may be null when the JSON lacks it; FixedHospitalModule checks
 * for that.
 */
package cn.com.solvovex.mhsc.view.viewmodules.fixedhospital;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页“定点医院”模块的数据：首页数据中用户的定点医院（ddyyds）。
 */
public class FixedHospitalData extends JsonUtils {

    private List<FixedHospitalBean> ddyyds;

    public List<FixedHospitalBean> getDdyyds() {
        return ddyyds;
    }
}
