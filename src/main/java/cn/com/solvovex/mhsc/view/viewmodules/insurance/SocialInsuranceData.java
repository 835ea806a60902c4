/*
 * Wrapper whose only field, cbxxds, stays null when the JSON lacks it; getCbxxds then returns
 * null.
 */
package cn.com.solvovex.mhsc.view.viewmodules.insurance;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页社会保险模块的数据：首页数据中的参保险种列表（cbxxds）。
 */
public class SocialInsuranceData extends JsonUtils {

    private List<SocialInsuranceBean> cbxxds;

    public List<SocialInsuranceBean> getCbxxds() {
        return cbxxds;
    }
}
