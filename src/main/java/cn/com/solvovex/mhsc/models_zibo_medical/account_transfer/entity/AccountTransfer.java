/*
 * Wraps the application list baxxds from the query response. The getter and setter work on the
 * same list reference without copying it.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.entity;

import java.util.List;

/**
 * 个人账户结转申请查询应答：申请列表 baxxds
 */
public class AccountTransfer {
    private List<AccountTransferItem> baxxds;

    public List<AccountTransferItem> getBaxxds() {
        return baxxds;
    }

    public void setBaxxds(List<AccountTransferItem> baxxds) {
        this.baxxds = baxxds;
    }
}
