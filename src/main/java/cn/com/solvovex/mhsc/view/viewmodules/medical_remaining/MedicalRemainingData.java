/*
 * Holds at most one balance entry; getRemaining returns null whenever the JSON has no remaining
 * field.
 */
package cn.com.solvovex.mhsc.view.viewmodules.medical_remaining;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.view.viewmodules.balance_hsu.BalanceEntityHsu;

/**
 * 首页“医疗保险余额”模块的数据：未登录时没有 remaining。
 */
public class MedicalRemainingData extends JsonUtils {

    private BalanceEntityHsu remaining;

    public BalanceEntityHsu getRemaining() {
        return remaining;
    }
}
