/*
 * Opens MedicalTreatmentActivity through BaseTask by supplying only the target screen class,
 * without overriding the base class's login or loading steps.
 */
package cn.com.solvovex.mhsc.medicaltreatment;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models_zibo.medical_treatment.activity.MedicalTreatmentActivity;

/**
 * 报销医疗待遇
 */
public class MedicalTreatmentTask extends BaseTask {
    public MedicalTreatmentTask(Context context) {
        super(context);
    }

    @Override
    protected Class getTargetClass() {
        return MedicalTreatmentActivity.class;
    }
}
