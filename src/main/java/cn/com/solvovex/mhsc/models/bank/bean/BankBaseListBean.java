/*
 * Gson target for a page of bills; read list or ds depending on the response shape.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

import java.util.List;

/**
 * 一页缴费单据：包成 {list: data} 时在 list；已终止单据的应答把单据放在外层的 ds
 */
public class BankBaseListBean {
    private List<BankBase> list;
    private List<BankBase> ds;

    public List<BankBase> getList() {
        return list;
    }

    public List<BankBase> getDs() {
        return ds;
    }
}
