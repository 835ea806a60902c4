/*
 * Holds the bank dictionary items as plain NationEduBaseBean entries, so the same code and content
 * getters used by the other dictionaries serve here.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.applycard.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.NationEduBaseBean;

import java.util.List;

/**
 * 银行字典（YHBH）查询结果：ds 为可选的银行，code 为银行编号，content 为银行名称。
 */
public class BankInfoBean extends JsonUtils {
    private List<NationEduBaseBean> ds;

    public List<NationEduBaseBean> getDs() {
        return ds;
    }
}
