/*
 * Read-only Gson target for the insurance-type choice page; both fields stay null when their keys
 * are absent.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

import java.util.List;

/**
 * 险种选择页的数据：提示 hint 和可缴费的险种 dsyxjfny
 */
public class CategoryEntityListBean {
    private String hint;
    private List<CategoryEntity> dsyxjfny;

    public String getHint() {
        return hint;
    }

    public List<CategoryEntity> getDsyxjfny() {
        return dsyxjfny;
    }
}
