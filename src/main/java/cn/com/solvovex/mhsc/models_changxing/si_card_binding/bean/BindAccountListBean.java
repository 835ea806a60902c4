/*
 * Wraps the bound-account query result. ds stays null unless the response supplied it.
 */
package cn.com.solvovex.mhsc.models_changxing.si_card_binding.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

import java.util.List;

/**
 * 已绑定医保账户查询结果：ds 为账户列表
 */
public class BindAccountListBean extends JsonUtils {
    private List<BindAccountBean> ds;

    public List<BindAccountBean> getDs() {
        return ds;
    }
}
