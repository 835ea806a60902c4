/*
 * A BaseTask that gives TransferTreatmentHospitalActivity as its target activity class and is
 * built with the given context through the BaseTask constructor.
 */
package cn.com.solvovex.mhsc.transfer;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models_zibo.transfer_treatment.activity.TransferTreatmentHospitalActivity;

/**
 * 转诊-转诊定点医院 功能模块
 */

public class TransferTreatmentHospitalTab extends BaseTask {

    public TransferTreatmentHospitalTab(Context activity) {
        super(activity);
    }

    @Override
    protected Class getTargetActivityClass() {
        return TransferTreatmentHospitalActivity.class;
    }
}
