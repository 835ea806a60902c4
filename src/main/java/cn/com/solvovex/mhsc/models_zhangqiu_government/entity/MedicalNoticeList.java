/*
 * Wrapper whose ds array holds the MedicalNotice rows of the pharmacy notice list.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.List;

/**
 * 药店稽查问题告知书列表 (queryydjcgzs)。
 */
public class MedicalNoticeList {
    private List<MedicalNotice> ds;

    public List<MedicalNotice> getDs() {
        return ds;
    }
}
