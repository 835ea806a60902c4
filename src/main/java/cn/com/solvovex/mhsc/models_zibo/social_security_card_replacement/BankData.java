/*
 * Read-only wrapper; getBranchds returns the stored list itself, or null.
 */
package cn.com.solvovex.mhsc.models_zibo.social_security_card_replacement;

import java.util.List;

/**
 * 银行网点查询应答：网点列表 branchds。
 */
public class BankData {
    private List<BankBean> branchds;

    public List<BankBean> getBranchds() {
        return branchds;
    }
}
