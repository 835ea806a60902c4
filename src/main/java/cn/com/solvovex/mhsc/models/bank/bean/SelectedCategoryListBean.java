/*
 * Write-only wrapper that carries the chosen types under one list field.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

import java.util.List;

/**
 * 选中的险种列表
 */
public class SelectedCategoryListBean {
    private List<SelectedCategory> list;

    public void setList(List<SelectedCategory> list) {
        this.list = list;
    }
}
