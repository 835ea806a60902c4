/*
 * Wrapper whose only field, txds, may be null when the JSON lacks it.
 */
package cn.com.solvovex.mhsc.view.viewmodules.remind;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页“个人提醒”模块的数据：首页数据中的提醒列表（txds）。
 */
public class RemindData extends JsonUtils {

    private List<RemindBean> txds;

    public List<RemindBean> getTxds() {
        return txds;
    }
}
