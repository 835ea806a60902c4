/*
 * A BaseTask whose answers are that login is required and that CertificationHistoryActivity is the
 * screen to open; it overrides nothing else.
 */
package cn.com.solvovex.mhsc.models.qualification;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.certificationhistory.activity.CertificationHistoryActivity;

/**
 * 资格认证查询，需要登录：历年认证记录
 */
public class QualificationCertLauncher extends BaseTask {

    public QualificationCertLauncher(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return CertificationHistoryActivity.class;
    }
}
