/*
 * Top-level response wrapping the hospital list ds, which stays null when absent; it extends
 * JsonUtils like its item class.
 */
package cn.com.solvovex.mhsc.models_zibo.transfer_treatment.bean;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 市外转诊医院查询应答：医院列表 ds。
 */
public class TransferTreatmentBean extends JsonUtils {

    private List<TransferTreatmentItemBean> ds;

    public List<TransferTreatmentItemBean> getDs() {
        return ds;
    }
}
