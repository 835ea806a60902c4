/*
 * Opens HotLineActivity through BaseTask by supplying only the target screen class, leaving
 * everything else to the base class.
 */
package cn.com.solvovex.mhsc.hotline;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.hotline.activity.HotLineActivity;

public class HotLineTask extends BaseTask {

    public HotLineTask(Context context) {
        super(context);
    }

    @Override
    protected Class getTargetClass() {
        return HotLineActivity.class;
    }

}
