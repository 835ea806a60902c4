/*
 * Wrapper whose only field, zhyeds, may be null when the JSON lacks it; BalanceViewModuleHsu
 * checks for that.
 */
package cn.com.solvovex.mhsc.view.viewmodules.balance_hsu;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页“养老医保存储额”模块的数据：首页数据中的各账户余额（zhyeds）。
 */
public class BalanceViewDataHsu extends JsonUtils {

    private List<BalanceEntityHsu> zhyeds;

    public List<BalanceEntityHsu> getZhyeds() {
        return zhyeds;
    }
}
