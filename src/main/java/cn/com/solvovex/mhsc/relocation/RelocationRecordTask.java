/*
 * Opens RelocationRecordActivity through BaseTask, overriding it so that no login is required.
 * loadData fetches nothing and calls launch straight away, so the screen opens with no prepared
 * intent extras.
 */
package cn.com.solvovex.mhsc.relocation;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.activity.RelocationRecordActivity;

/**
 * 转移接续
 */
public class RelocationRecordTask extends BaseTask {
    public RelocationRecordTask(Context context) {
        super(context);
    }

    @Override
    protected Class getTargetClass() {
        return RelocationRecordActivity.class;
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected void loadData() {
        // nothing to load first: the record screen opens at once
        launch();
    }
}
