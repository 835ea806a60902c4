/*
 * A BaseTask answering that login is required and that ChosePersonActivity is the screen to open;
 * nothing else is overridden.
 */
package cn.com.solvovex.mhsc.models.qualification;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.life_identify.activity.ChosePersonActivity;

/**
 * 资格认证，需要登录：先选择认证人员
 */
public class QualificationCertQuery extends BaseTask {

    public QualificationCertQuery(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return ChosePersonActivity.class;
    }
}
