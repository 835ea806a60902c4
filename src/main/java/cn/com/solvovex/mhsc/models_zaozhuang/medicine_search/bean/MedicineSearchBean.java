/*
 * Carries one page of catalogue results under the JsonUtils base; ds stays null until filled and
 * has only a getter.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medicine_search.bean;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 药品目录查询应答：本页的药品 ds。
 */
public class MedicineSearchBean extends JsonUtils {

    private List<MedicineSearchItemBean> ds;

    public List<MedicineSearchItemBean> getDs() {
        return ds;
    }
}
